package example;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.ButtonPanel;
import com.nokia.widgets.text.EmptyStateTracker;
import com.nokia.widgets.text.PTextField;

/**
 * What an application does with the library: it installs the look-and-feel
 * and opens a window holding the library's widgets.
 */
public class Example {

	public static void main(String[] args) {
		NokiaLookAndFeel.installLookAndFeel();
		SwingUtilities.invokeLater(() -> {
			JPanel panel = new JPanel(new BorderLayout(8, 8));

			JTextField field = new JTextField(20);
			new EmptyStateTracker(field);
			panel.add(field, BorderLayout.NORTH);

			PTextField search = new PTextField(20);
			search.setPrompt("Search");
			search.setClearable(true);
			panel.add(search, BorderLayout.CENTER);

			panel.add(new ButtonPanel(new AbstractButton[] { new JButton("Help") }, null,
					new AbstractButton[] { new JButton("OK"), new JButton("Cancel") }), BorderLayout.SOUTH);

			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setContentPane(panel);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
