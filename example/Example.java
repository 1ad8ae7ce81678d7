/*
 * Shows an application setting up the library: main installs Metal and then the library's
 * look-and-feel before any component exists, so every widget gets the installed delegates. It then
 * builds one window on the event dispatch thread, with text fields, a button row and a column of
 * library widgets.
 */
package example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.ButtonPanel;
import com.nokia.widgets.ColorButton;
import com.nokia.widgets.TitledHeaderPanel;
import com.nokia.widgets.hyperlink.HyperlinkButton;
import com.nokia.widgets.navigation.NavigationButton;
import com.nokia.widgets.tabbutton.TabButtonPanel;
import com.nokia.widgets.text.EmptyStateTracker;
import com.nokia.widgets.text.NumberFieldFactory;
import com.nokia.widgets.text.PTextField;

/**
 * What an application does with the library: it installs the look-and-feel
 * and opens a window holding the library's widgets.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Installing stops at a withheld colour (see README), and Swing then
		// keeps the defaults it had; Metal's are loaded first so it has some.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		NokiaLookAndFeel.installLookAndFeel();
		// Swing components must be created and shown on the event dispatch thread, so all building
		// happens inside this task.
		SwingUtilities.invokeLater(() -> {
			JPanel panel = new JPanel(new BorderLayout(8, 8));

			JTextField field = new JTextField(20);
			// The tracker is built with the field, and its reference is not kept.
			new EmptyStateTracker(field);
			panel.add(field, BorderLayout.NORTH);

			PTextField search = new PTextField(20);
			search.setPrompt("Search");
			search.setClearable(true);
			panel.add(search, BorderLayout.CENTER);

			panel.add(new ButtonPanel(new AbstractButton[] { new JButton("Help") }, null,
					new AbstractButton[] { new JButton("OK"), new JButton("Cancel") }), BorderLayout.SOUTH);

			// One action instance is shared by the hyperlink and navigation buttons below.
			Action open = new AbstractAction("Open") {
				public void actionPerformed(ActionEvent e) { }
			};
			// Zero rows lets the grid add a row per component, giving one column of six widgets
			// with 4-pixel gaps.
			JPanel more = new JPanel(new GridLayout(0, 1, 4, 4));
			more.add(new TitledHeaderPanel("Details"));
			more.add(NumberFieldFactory.createNumberField(0, 100));
			more.add(new TabButtonPanel(List.of(new JToggleButton("Day"), new JToggleButton("Week"))));
			more.add(new ColorButton(Color.BLUE));
			more.add(new HyperlinkButton(open));
			more.add(new NavigationButton(open));
			panel.add(more, BorderLayout.EAST);

			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setContentPane(panel);
			// Packing first gives the frame its final size, so the null-relative placement centres
			// it on screen.
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
