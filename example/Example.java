package example;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.nokia.widgets.text.EmptyStateTracker;

/**
 * What an application does with the library: it installs the look-and-feel
 * and opens a window holding the library's widgets.
 */
public class Example {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JPanel panel = new JPanel(new BorderLayout(8, 8));

			JTextField field = new JTextField(20);
			new EmptyStateTracker(field);
			panel.add(field, BorderLayout.NORTH);

			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setContentPane(panel);
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
