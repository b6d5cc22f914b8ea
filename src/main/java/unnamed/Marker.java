package unnamed;

// An empty interface used to mark classes.
public interface Marker {
	
}
