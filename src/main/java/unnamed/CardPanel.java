package unnamed;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 *  A panel that shows one of its named cards (added with add(name, card))
 *  at a time.
 */
public class CardPanel extends JPanel {
    private CardLayout cards = new CardLayout();

    public CardPanel() {
        setLayout(cards);
        setOpaque(false);
    }

    public void showCard(String name) {
        cards.show(this, name);
    }
}
