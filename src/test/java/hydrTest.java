import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.Test;

/** Runs under a display (xvfb-run): a JApplet cannot be created headless. */
public class hydrTest {
	// The sample of hydr.jnlp: curve 1 has five points, curve 2 three.
	static final String[] DATA = {"0","100","2","500","4","800","6","400","8","200", "0","100","4","600","8","300"};

	/** The host's part: hands the page's parameters to the applet, as the applet viewer does. */
	static hydr start(Map<String, String> params) {
		hydr h = new hydr();
		h.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		h.init();
		return h;
	}

	static Map<String, String> sample() {
		Map<String, String> p = new HashMap<>();
		p.put("values", "16");
		p.put("lineNo", "2");
		p.put("curver1", "10");
		p.put("curver2", "6");
		for (int i = 0; i < DATA.length; i++)
			p.put("v" + (i + 1), DATA[i]);
		return p;
	}

	/** Whether a pixel of colour c lies within 1 px of (x, y). */
	static boolean near(BufferedImage img, double x, double y, Color c) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (img.getRGB((int) Math.round(x) + dx, (int) Math.round(y) + dy) == c.getRGB())
					return true;
		return false;
	}

	@Test(timeout = 10000)
	public void drawsEachCurveInItsColourWithLegend() {
		hydr h = start(sample());
		assertEquals("Red:NO1", ((JButton) h.p3.getComponent(0)).getText());
		assertEquals("Green:NO2", ((JButton) h.p3.getComponent(1)).getText());

		BufferedImage img = paintAll(h);
		// x*500/maxTime and y*395/maxDischarge: maxTime is 80 (8 hours), maxDischarge 80 (800 cfs).
		// Curve 1 from (2,500) to (4,800), curve 2 from (4,600) to (8,300), at their middles.
		assertTrue(near(img, (125 + 250) / 2.0, (247 + 395) / 2.0, Color.red));
		assertTrue(near(img, (250 + 500) / 2.0, (296 + 148) / 2.0, Color.green));
		// Nothing joins curve 1's last point (8,200) to curve 2's first (0,100).
		assertEquals(Color.white.getRGB(), img.getRGB(250, 74));

		// A flood of 100000 cfs over 600 hours puts one grid step and one ruler hour under a pixel,
		// and a dry stream has no discharge at all: the graph and the ruler still paint.
		Map<String, String> p = sample();
		p.put("v4", "100000");
		p.put("v15", "600");
		paintAll(start(p));
		for (int i = 2; i <= DATA.length; i += 2)
			p.put("v" + i, "0");
		paintAll(start(p));
	}

	/** Paints the graph, then the time ruler over its top rows; a hang in either fails the test. */
	static BufferedImage paintAll(hydr h) {
		BufferedImage img = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
		JPanel panel = h.panel;
		panel.paint(img.getGraphics());
		Component ruler = ((JScrollPane) panel.getParent().getParent()).getColumnHeader().getView();
		ruler.setSize(500, 20);
		ruler.paint(img.getGraphics());
		return img;
	}

	@Test
	public void maximaReadPairsAndMissingParameterFails() {
		hydr h = new hydr();
		assertEquals(80.0, h.maxTime(DATA), 0);
		assertEquals(80.0, h.maxDischarge(DATA), 0);
		// An odd length skips the last (x) value in maxTime.
		assertEquals(20.0, h.maxTime(new String[] {"2", "300", "9"}), 0);
		assertEquals(0.0, h.maxDischarge(new String[0]), 0);

		Map<String, String> p = sample();
		p.remove("values");
		try {
			start(p);
			fail("init() ran without values");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void selectingAPointShowsItsValues() {
		hydr h = start(sample());
		assertEquals(8, h.mylist.getModel().getSize());
		h.mylist.setSelectedIndex(7);
		assertEquals("8", h.timeField.getText());
		assertEquals("300", h.dischargeField.getText());
	}

	@Test
	public void editCallsReadTheFilledList() {
		hydr h = start(sample());
		h.add_vector("9 150");
		assertEquals(new Point(90, 15), h.v.get(8));
		h.insert_point(1);
		assertEquals(new Point(20, 50), h.v.get(1));
		assertEquals(new Point(20, 50), h.v.get(2));
		h.modelTopoint(3);
		assertEquals(new Point(60, 40), h.v.get(3));
		assertEquals(10, h.v.size());
	}
}
