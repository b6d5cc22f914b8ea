/*
 * Builds a visible frame titled "Widgets" holding two text fields, a list and a combo box, then
 * drives those widgets through the shared AutomationRequestProcessor singleton one instruction at
 * a time. Each call to run fills an AutomationInstructionPiece with the window title and its
 * action arguments, hands it to the processor with setInstruction and takes the answer from
 * execute, so those two calls must stay in that order. The widgets are found by the id each
 * carries: a tag on the text fields and a component id on the list and combo box. The assertions
 * check both the answers and the widgets' own state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.automation.sockets.data.AutomationInstructionPiece;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;

/**
 *  Instructions on the widgets of a frame found by its title: a text field
 *  set and read, a read-only one refused, a list and a combo box chosen in.
 */
public class AutomationRequestProcessorTest {

    /**
     * Every instruction names the same window title, so the processor has to find the frame built
     * in the test; reads pass an empty argument string.
     */
    private static AutomationInstructionPiece run(int component, String id, int action, String args) {
        AutomationInstructionPiece piece = new AutomationInstructionPiece(80400, component, 80501, id, action);
        piece.setWindowTitle("Widgets");
        piece.setActionArgs(args);
        AutomationRequestProcessor.getInstance().setInstruction(piece);
        return AutomationRequestProcessor.getInstance().execute();
    }

    @Test
    public void fieldsListsAndChoicesByTheirIds() throws Exception {
        final DesignerTextField field = new DesignerTextField();
        field.setTag("TXTFLD_1");
        final DesignerTextField readOnly = new DesignerTextField("fixed");
        readOnly.setTag("TXTFLD_2");
        readOnly.setEditable(false);
        final SliderImpl list = new SliderImpl();
        list.setListData(new Object[]{"red", "green", "blue"});
        list.setComponentId("LSTBX_1");
        final ListBoxImpl combo = new ListBoxImpl();
        combo.addItem("small");
        combo.addItem("large");
        combo.setComponentId("CMBBX_1");
        final JFrame frame = new JFrame("Widgets");
        // The frame is built and shown on the event thread, and invokeAndWait returns only after
        // that work is done, so no instruction runs before the widgets exist.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                JPanel panel = new JPanel();
                panel.add(field);
                panel.add(readOnly);
                panel.add(list);
                panel.add(combo);
                frame.getContentPane().add(panel);
                frame.pack();
                frame.setVisible(true);
            }
        });
        try {
            assertTrue(run(80302, "TXTFLD_1", 80403, "typed").getSuccess());
            assertEquals("typed", run(80302, "TXTFLD_1", 80402, "").getResponse());
            // The refused write to the read-only field must leave its starting text untouched,
            // which the direct getText check then confirms.
            assertFalse(run(80302, "TXTFLD_2", 80403, "changed").getSuccess());
            assertEquals("fixed", readOnly.getText());

            assertTrue(run(80307, "LSTBX_1", 80407, "blue").getSuccess());
            // A list's selection comes back with each item followed by the separator, even when
            // only one item is selected; the combo box's selection comes back bare.
            assertEquals("blue<ia_separator>", run(80307, "LSTBX_1", 80408, "").getResponse());
            assertEquals("red<ia_separator>green<ia_separator>blue<ia_separator>", run(80307, "LSTBX_1", 80409, "").getResponse());
            assertTrue(run(80308, "CMBBX_1", 80407, "large").getSuccess());
            assertEquals("large", run(80308, "CMBBX_1", 80408, "").getResponse());
            // An argument of "0" selects by index here: it picks "small", the first item, rather
            // than an item named "0".
            assertTrue(run(80308, "CMBBX_1", 80407, "0").getSuccess());
            assertEquals("small", String.valueOf(combo.getSelectedItem()));
        } finally {
            // The frame is disposed even when an assertion fails, so no window outlives the test.
            frame.dispose();
        }
    }
}
