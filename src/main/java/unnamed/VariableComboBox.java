package unnamed;

import com.zerog.ia.installer.util.ListVariableCategory;
import com.zerog.ia.installer.util.ListVariables;

import java.util.ArrayList;
import java.util.Vector;

/**
 *  The designer's picker of a variable: the variables ListVariables lists
 *  for the open project, by category (a separator each), or one typed in.
 */
public class VariableComboBox extends SeparatorComboBox {

	public VariableComboBox() {
		super(names());
		setEditable(true);
	}

	private static Vector names() {
		Vector names = new Vector();
		ArrayList categories = ListVariables.list();
		for (int i = 0; categories != null && i < categories.size(); ++i) {
			ListVariableCategory category = (ListVariableCategory) categories.get(i);
			names.addElement("------ " + category.getName() + " ------");
			for (int j = 0; j < category.getChildren().size(); ++j) {
				names.addElement(((String[]) category.getChildren().get(j))[0]);
			}
		}
		return names;
	}
}
