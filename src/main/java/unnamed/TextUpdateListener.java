package unnamed;

/**
	* Defines the interface for objects whose text can be updated.
	*/
public interface TextUpdateListener
{
	/**
		*  Method called when the text should be updated.
		*/
	public void updateText(String newFontName);
}
