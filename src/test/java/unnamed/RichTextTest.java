package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import application.Emulator;
import application.FontManager;
import application.RootScreen;

public class RichTextTest {
  @BeforeClass
  public static void start() throws Exception {
    Emulator.start();
  }

  private static Vector layout(String text) throws Exception {
    RichTextView view = new RichTextView(Emulator.canvas, 31, 70, 301, 461, 301);
    view.setText(text);
    return (Vector) Emulator.field(view, "items");
  }

  /**
   * Lines wrap at spaces within 282 px, CENTER shifts a line by half the room left, HR and GRID
   * take rows of their own, and IMG sits on the line.
   */
  @Test
  public void laysOutTaggedText() throws Exception {
    TextRenderer font = FontManager.getFont();
    int line = font.getLineHeight();
    String words = "aaaa bbbb cccc dddd eeee ffff gggg hhhh iiii jjjj kkkk llll mmmm nnnn oooo pppp qqqq";
    Vector items = layout(words + "<CENTER>mid</CENTER><HR><GRID><CODE>0</CODE><DATA>Win|3|Draw|1|</DATA></GRID>"
                          + "<IMG><TYPE>HARD</TYPE><ID>img_rota</ID></IMG>|end");
    LabelWidget first = (LabelWidget) items.elementAt(0);
    LabelWidget second = (LabelWidget) items.elementAt(1);
    assertEquals(0, first.getX());
    String firstLine = ((String) Emulator.field(first, "text")).trim();
    assertTrue(font.stringWidth(firstLine) <= 282);
    assertTrue(font.stringWidth(firstLine + " jjjj") > 282);
    assertEquals(line, second.getY());
    assertEquals(words, firstLine + " " + Emulator.field(second, "text"));
    LabelWidget mid = (LabelWidget) items.elementAt(2);
    assertEquals((282 - font.stringWidth("mid")) / 2, mid.getX());
    assertEquals(2 * line, mid.getY());
    HorizontalRule rule = (HorizontalRule) items.elementAt(3);
    assertTrue(rule.getY() >= mid.getY() + line);
    TableWidget grid = (TableWidget) items.elementAt(4);
    assertEquals(2, grid.getRowCount());
    assertEquals(0, grid.getX());
    assertTrue(grid.getY() >= rule.getY() + rule.getHeight());
    ImageWidget image = (ImageWidget) items.elementAt(5);
    assertEquals(0, image.getX());
    assertEquals(grid.getY() + grid.getHeight(), image.getY());
    // the image's height is rounded up to whole lines, and "end" starts the line below it
    assertEquals(0, image.getHeight() % line);
    LabelWidget end = (LabelWidget) items.elementAt(6);
    assertEquals(0, end.getX());
    assertEquals(image.getY() + image.getHeight(), end.getY());
  }

  /**
   * After an HR the lines are one line high again, whatever the line above it held, so the next
   * row follows them without a gap; a centred line that the next token wraps past is centred too;
   * the horizontal bar of content wider than the view stays within the view.
   */
  @Test
  public void keepsLinesAndTheBarInPlace() throws Exception {
    int line = FontManager.getFont().getLineHeight();
    Vector items = layout("<IMG><TYPE>HARD</TYPE><ID>img_rota</ID></IMG><HR>a<BR>b<HR>");
    assertTrue(((Widget) items.elementAt(0)).getHeight() > line);
    assertEquals(((Widget) items.elementAt(2)).getY() + line, ((Widget) items.elementAt(3)).getY());
    assertEquals(((Widget) items.elementAt(3)).getY() + line + 2, ((Widget) items.elementAt(4)).getY());

    items = layout("<CENTER>mid<U>wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww</U></CENTER>");
    assertEquals((282 - FontManager.getFont().stringWidth("mid")) / 2, ((Widget) items.elementAt(0)).getX());

    RichTextView view = new RichTextView(Emulator.canvas, 31, 70, 301, 461, 601);
    view.setText("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
    ScrollBar bar = (ScrollBar) Emulator.field(view, "hScrollBar");
    assertTrue(bar.getCount() > 1);
    assertEquals(282, bar.width);
  }

  /**
   * A message's SMS command puts its label on the left key, and the key sends it through WMA to
   * the stand-in's outbox; the box then closes. Two sends in a row send both messages.
   */
  @Test
  public void sendsTheSmsOfAMessage() throws Exception {
    Emulator.canvas.pushScreen((byte) 2, new Object[]{"Alerts: <SMS>5555;GOALS ON;1</SMS>", new Integer(1), new Integer(0), new Integer(4)});
    Emulator.waitForScreen(MessageBox.class);
    assertEquals(application.Strings.get(92), Emulator.field(Emulator.canvas.getMenuBar(), "title"));
    Emulator.tap(40, 610);
    Emulator.waitFor(() -> org.microemu.cldc.sms.Connection.OUTBOX.size() == 1);
    String[] sent = (String[]) org.microemu.cldc.sms.Connection.OUTBOX.elementAt(0);
    assertEquals("sms://5555", sent[0]);
    assertEquals("GOALS ON", sent[1]);
    Emulator.waitForScreen(RootScreen.class);

    SmsSender sender = new SmsSender();
    sender.send("1", "A", false);
    sender.send("2", "B", false);
    Emulator.waitFor(() -> org.microemu.cldc.sms.Connection.OUTBOX.size() == 3);
    String texts = ((String[]) org.microemu.cldc.sms.Connection.OUTBOX.elementAt(1))[1]
                   + ((String[]) org.microemu.cldc.sms.Connection.OUTBOX.elementAt(2))[1];
    assertTrue(texts.equals("AB") || texts.equals("BA"));
  }

  /**
   * Tags nest as a flat run of tokens; a '<' with no '>' is text, and skip passes text to the
   * next tag.
   */
  @Test
  public void tokenizesNestedAndUnclosedTags() {
    Tokenizer t = new Tokenizer("<CENTER><B>Hi</B> there</CENTER><BR/>a < b");
    int[] types = {0, 0, 2, 1, 2, 1, 0, 2, -1};
    String[] names = {"CENTER", "B", "", "B", "", "CENTER", "BR", "", ""};
    for (int a = 0; a < types.length; a++) {
      assertEquals(types[a], t.next());
      assertEquals(names[a], t.tagName());
    }
    t = new Tokenizer("x<GRID>y<CODE>1</CODE> z<UNCLOSED");
    t.next();
    t.skip();
    assertEquals("GRID", t.tagName());
    t.skip();
    assertEquals("CODE", t.tagName());
    assertEquals(2, t.next());
    assertEquals("1", t.text());
    t.skip();
    t.skip();
    assertEquals(-1, t.type);
    t = new Tokenizer("z<UNCLOSED");
    assertEquals(2, t.next());
    assertEquals("z<UNCLOSED", t.text());
  }
}
