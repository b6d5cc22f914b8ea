package unnamed;

/**
 * A group its members join (a group of radio buttons of which one is chosen).
 */
public interface MemberGroup {
    void joinGroup(GroupMember member);
}
