/*
 * Shows an installer step as an HTML page loaded from the action's message URL, drawn by a
 * StormBase renderer inside the panel, and routes the page's script errors and alerts to installer
 * dialogs. setupUIProxy calls preflightPanelProxy while the inherited initialized flag is false,
 * and preparePanelProxy sets that flag after creating the renderer and starting the render. When
 * rendering reports it has finished, propertyChange runs a script that marks text direction. On
 * Next, okToContinueProxy can run a second script that copies the first form's field values into
 * installer variables. The shared contentRenderer is null until preparePanelProxy has run, so the
 * other methods depend on that call happening first.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.HTMLPanelAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import ice.storm.Scripter;
import ice.storm.ScripterCallback;
import ice.storm.StormBase;
import ice.storm.Viewport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.net.URLDecoder;

import unnamed.WindowUtil;
import unnamed.DialogFactory;
import unnamed.GridBagPanel;

/**
 * Install panel that displays the HTML content of an HTMLPanelAction.
 */
public class HTMLInstallPanel extends ZGInstallPanelProxy implements PropertyChangeListener {

	/**
	 * Created anew by each preparePanelProxy call and then used by propertyChange and
	 * okToContinueProxy through the viewport named "demoPanel".
	 */
	private StormBase contentRenderer;

	private boolean panelInitialized = false;

	/**
	 * Walks the document recursively, starting with "ltr" and letting an element's dir attribute
	 * or style.direction override the direction passed down from its parent. Element nodes with a
	 * non-empty value get an RLE or LRE mark prefixed to that value. Otherwise, listed inline or
	 * cell tags get the mark prefixed to their innerText. Text that already contains either mark
	 * is skipped, so a later run does not stack marks. Nodes with nodeType above 1 are only
	 * recursed into, never changed.
	 */
	public final String bidiProcessJS = "javascript:var RLE = String.fromCharCode(8235); var LRE = String.fromCharCode(8234); try {    var elements = document.childNodes;    processChildNodes(elements,\"ltr\");} catch(e) { /*alert(e);*/}function processChildNodes(elements,dirStyle) {if(elements) {    for(var i=0; i < elements.length; i++) {        var oItem = elements.item(i);\t         if(oItem.childNodes.length > 0){            var dir = dirStyle;             if(oItem.dir && (oItem.dir != \"\"))                 dir = oItem.dir;             else if(oItem.style.direction && (oItem.style.direction != \"\"))                 dir = oItem.style.direction;                                                          processChildNodes(oItem.childNodes,dir);           }         if(oItem.nodeType > 1)             continue;                  else if(oItem.value && (oItem.value != \"\")){              oItem.value = ((dir == \"rtl\") ? RLE : LRE) + oItem.value;         }         else if(oItem.innerText && (oItem.innerText != \"\")) {             if((oItem.innerText.indexOf(LRE) >= 0) || (oItem.innerText.indexOf(RLE) >= 0))                 continue;             if(/\ba\b|\bb\b|\bspan\b|\bt\b|\bi\b|\bp\b|\bfont\b|\bdiv\b|\bu\b|\btd\b|\btt\b/i.test(oItem.tagName))                 oItem.innerText =((dir == \"rtl\") ? RLE : LRE) + oItem.innerText;         }           }           }               }";

	
	/**
	 * Javascript for reading form variables for dialogs that use "Read Values from HTML Form".
	 */
    private String readFormVariablesScript = "javascript:" +
            "var manager = Packages.com.zerog.ia.installer.util.VariableFacade.getInstance();" +
            "for(i = 0; i < document.forms[0].elements.length; i++)" +
            "{" +
              "var curInput = document.forms[0].elements[i];" +
              "if(curInput.type == \"checkbox\")" +
              "{" +
                "manager.setVariable(curInput.name, \"\");" +
              "}" +
            "}" +
            "for(i=0; i < document.forms[0].elements.length; i++)" +
            "{" +
              "var curInput = document.forms[0].elements[i];" +
              "if(curInput.type == \"checkbox\")" +
              "{" +
                "if(curInput.checked)" +
                "{" +
                  "var existingValue = manager.getVariable(curInput.name);" +
                  "if(existingValue == null || existingValue.toString() == \"\")" +
                  "{" +
                    "manager.setHTMLVariable(curInput.name, curInput.value);" +
                  "}" +
                  " else " +
                  "{" +
                    "manager.setHTMLVariable(curInput.name, existingValue.toString() + ',' + curInput.value);" +
                  "}" +
                "}" +
              "}" +
              " else if (curInput.type == \"radio\") " +
              "{" +
                "if(curInput.checked)" +
                "{" +
                  "manager.setHTMLVariable(curInput.name, curInput.value);" +
                "}" +
              "}" +
              " else if (curInput.type == \"select-one\")" +
              "{" +
                "for(j=0; j < curInput.options.length; j++)" +
                "{" +
                  "if(curInput.options[j].selected)" +
                  "{" +
                    "manager.setHTMLVariable(curInput.name, curInput.options[j].value);" +
                  "}" +
                "}" +
              "}" +
              " else if (curInput.type == \"select-multiple\")" +
              "{" +
                "var newValue = \"\";" +
                "for(j=0; j< curInput.options.length; j++)" +
                "{" +
                  "if(curInput.options[j].selected)" +
                  "{" +
                    "if(newValue == \"\")" +
                    "{" +
                      "newValue = curInput.options[j].value;" +
                    "}" +
                    " else " +
                    "{" +
                       "newValue += ',' + curInput.options[j].value;" +
                    "}" +
                  "}" +
                "}" +
                "manager.setHTMLVariable(curInput.name, newValue);" +
              "}" +
              " else " +
              "{" +
                "manager.setHTMLVariable(curInput.name, curInput.value);" +
              "}" +
            "}";
	
	public HTMLInstallPanel(InstallPanelAction installPanelAction) {
		super(installPanelAction);
	}

	/**
	 * Prepare the panel for display by displaying the HTML document
	 */
	public boolean setupUIProxy(CustomCodePanelProxy myccp) {
		// In design time the flag is cleared so every setup rebuilds the panel; preparePanelProxy
		// empties the old components in that same case.
		if (Beans.isDesignTime()) {
			initialized = false;
		}
		if (!initialized) {
			preflightPanelProxy();
		}

		// Always reports success; setup cannot veto display.
		return true;
	}

	/**
	 * Gets the title for the HTMLInstallPanel
	 * 
	 * @return String
	 */
	public String getTitleProxy() {
		return getAction().getTitle();
	}

	/**
	 * Setup the layout of the panel
	 */
	public void preparePanelProxy() {

		if (Beans.isDesignTime()) {
			panel.removeAll();
		}

		// A new renderer per call replaces any earlier one, so later script calls target the
		// latest render.
		contentRenderer = new StormBase();
		contentRenderer.setComponentToolkitName("swing");

		ZGGridBagContainer sp = new ZGGridBagContainer();
		// The name "demoPanel" is the key used later to find this viewport; all three lookups must
		// use the same string.
		contentRenderer.setContainer(sp, "demoPanel");

		// set the script callback
		IAScripterCallback callback = new IAScripterCallback();
		contentRenderer.setScripterCallback(callback);

		panel.add(sp, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1, 1);

		// With a null URL nothing is rendered and no listener is added, so propertyChange never
		// runs the bidi script and the panel stays empty.
		URL filename = ((HTMLPanelAction) getAction()).getMessageURL();
		if (filename != null) {
			Viewport vp = contentRenderer.findViewportByName("demoPanel");
			String id = vp.getId();
			// The listener is registered before renderContent so it is in place when rendering
			// starts.
			contentRenderer.addPropertyChangeListener(this, id);
			// Percent escapes are decoded with the platform default charset, so
			// "file:/C:/My%20Files/a.html" becomes "file:/C:/My Files/a.html"; a literal '+' in
			// the path would also turn into a space.
			contentRenderer.renderContent(URLDecoder.decode(filename.toExternalForm()), null, "demoPanel");
		}

		// Once set, setupUIProxy skips preparation outside design time, so the page is rendered
		// only once.
		initialized = true;
	}

	/**
	 * Applies the bidi text direction to the rendered content once rendering has finished.
	 * 
	 * @param evt
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// A non-String new value becomes "", which can never match "finished".
		String status = evt.getNewValue() instanceof String ? (String) evt.getNewValue() : "";
		if (propertyName.equals("contentRendering")) {
			if ("finished".equalsIgnoreCase(status)) {
				Scripter scripter = contentRenderer.getScripter("ECMAScript");
				Viewport vp = contentRenderer.findViewportByName("demoPanel");
				// Runs again after every finished render, relying on the mark check in the script
				// to avoid duplicate prefixes.
				scripter.evalCodeLocation(vp, bidiProcessJS);
			}
		}
	}

	public boolean okToContinueProxy() {
		HTMLPanelAction thisAction = (HTMLPanelAction) getAction();
		
		// Set on every Next, whether or not the form is read.
		VariableFacade.getInstance().setHTMLVariable("do_not_use_dummy", "");
		
		// The form script first clears every checkbox variable to "", then reads each element of
		// the first form. Checked checkboxes sharing a name join with commas (boxes "opts" with
		// values a and b both checked give "a,b"). A checked radio stores its value, select-one
		// stores the last selected option, select-multiple joins its selected options, and any
		// other field stores its value.
		if(thisAction.isReadVariablesFromForm())
		{
            Scripter scripter = contentRenderer.getScripter("ECMAScript");
            Viewport vp = contentRenderer.findViewportByName("demoPanel");
            scripter.evalCodeLocation(vp, readFormVariablesScript);
		}
		
		// Always returns true, so this panel never blocks moving forward.
		return true;
	}

	/**
	 * Both this method and getAlertParent return the same panel, which the callback uses to find
	 * the frame for its dialogs.
	 */
	public static GridBagPanel getErrorParent(HTMLInstallPanel hip) {
		return hip.panel;
	}

	public static GridBagPanel getAlertParent(HTMLInstallPanel hip) {
		return hip.panel;
	}
	
	/**
	 * Handles the page's script events: errors and alerts become dialogs, confirm and prompt are
	 * answered without asking the user.
	 */
	class IAScripterCallback implements ScripterCallback {

		public IAScripterCallback() {
			super();

		}

		public boolean allowScriptClose(Viewport viewport, boolean flag) {
			return true;
		}

		public long getMaxScriptRunningTime() {
			return 5000l;
		}

		/**
		 * Together with getMaxScriptRunningTime's 5000, answering true lets the renderer stop any
		 * script that runs past that limit.
		 */
		public boolean interruptLongRunningScript(Viewport viewport, long runningTime) {
			return true;
		}

		public void reportScriptError(Viewport viewport, boolean isWarning, String message, String sourceName, int lineNumber, String lineSource, int columnNumber) {
			// The dialog text uses lineSource, the source line's text, not the lineNumber
			// parameter.
			iStandardDialog dbox = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component) getErrorParent(HTMLInstallPanel.this)), "Javascript error", "Javascript error", message + "\n occurred at line: " + lineSource);
			dbox.setVisible(true);

		}

		public void scriptAlert(Viewport viewport, String message) {
			iStandardDialog dbox = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame((Component) getAlertParent(HTMLInstallPanel.this)), "Javascript alert", "Javascript alert", message);
			dbox.setVisible(true);
		}

		/**
		 * Every confirm is accepted without showing the message.
		 */
		public boolean scriptConfirm(Viewport viewport, String message) {
			return true;
		}

		/**
		 * Print requests are ignored.
		 */
		public void scriptPrint(Viewport viewport) {

		}

		public String scriptPrompt(Viewport viewport, String message, String defaultValue) {
			// The default value is ignored; every prompt gets an empty answer.
			return "";
		}

	}

}
