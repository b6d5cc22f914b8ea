package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of one inline-help archive (a .htmlCollection file).
 */
public class HelpCollection {
    private List<HelpTopic> topics = new ArrayList<HelpTopic>();

    public void addTopic(HelpTopic topic) {
        topics.add(topic);
    }

    public List<HelpTopic> getTopics() {
        return topics;
    }
}
