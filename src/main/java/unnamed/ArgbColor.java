/*
 * Holds one colour both as four channel values and as the packed 32-bit ARGB int. It can be built
 * from a packed int, from an alpha plus a packed RGB int, or from four separate channels. Each
 * constructor fills both forms once, so the getters just read fields, and hashCode and distanceTo
 * work from those stored values.
 */
package unnamed;

public class ArgbColor
{
    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;
    private final int argb;
    
    public ArgbColor(int argb)
    {
        // Shifting and then masking with 0xFF pulls out each byte; for example 0x80FF0010 gives
        // alpha 128, red 255, green 0 and blue 16.
        this.alpha = (argb >> 24) & 0xFF;
        this.red = (argb >> 16) & 0xFF;
        this.green = (argb >> 8) & 0xFF;
        this.blue = argb & 0xFF;
        this.argb = argb;
    }
    
    public ArgbColor(int alpha, int rgb)
    {
        this.alpha = alpha;
        this.red = (rgb >> 16) & 0xFF;
        this.green = (rgb >> 8) & 0xFF;
        this.blue = rgb & 0xFF;
        // The alpha field keeps the argument as given, but only its low byte, shifted into the top
        // byte, reaches argb; the RGB part keeps only the low 24 bits of rgb.
        this.argb = 
            (rgb & 0xFFFFFF) |
            ((alpha << (3*8)) & ~0xFFFFFF);
    }
    
    public ArgbColor(int alpha, int red, int green, int blue)
    {
        // Each channel is masked to its low byte before packing, so argb always follows the ARGB
        // byte layout, while the fields below keep the arguments as passed.
        this.argb = 
            ((alpha & 0xFF) << (3*8)) +
            ((red & 0xFF) << (2*8)) +
            ((green & 0xFF) << (1*8)) +
            ((blue & 0xFF) << (0*8));
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
    
    public int getAlpha()
    {
        return alpha;
    }
    
    public int getRed()
    {
        return red;
    }
    
    public int getGreen()
    {
        return green;
    }
    
    public int getBlue()
    {
        return blue;
    }

    public int getArgb()
    {
        return argb;
    }
    
    public int hashCode()
    {
        // Clearing the sign bit keeps the hash non-negative; for example argb 0xFF000000 hashes to
        // 0x7F000000.
        return argb & 0x7FFFFFFF;
    }
    
    public double distanceTo(ArgbColor other)
    {
        // Euclidean distance over red, green and blue only, with alpha ignored; black to white
        // gives sqrt(3 * 255 * 255), about 441.7.
        double dr = other.getRed() - getRed();
        double dg = other.getGreen() - getGreen();
        double db = other.getBlue() - getBlue();
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
    
    public String toString()
    {
        return "color: " +
            getAlpha() + "a " +
            getRed() + "r " +
            getGreen() + "g " +
            getBlue() + "b ";
    }
}
