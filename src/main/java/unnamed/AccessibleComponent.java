package unnamed;

import javax.accessibility.Accessible;

/**
 * A component that gives its accessible context to assistive technology.
 */
public interface AccessibleComponent extends Accessible {
}
