package unnamed;

/**
 * A member of a MemberGroup (a radio button of a ButtonGroup).
 */
public interface GroupMember {
}
