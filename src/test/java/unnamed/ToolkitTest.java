package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import application.Emulator;
import application.FontManager;

public class ToolkitTest {
  @BeforeClass
  public static void start() throws Exception {
    Emulator.start();
  }

  private static byte[] column(int width, int align) {
    byte[] record = new byte[13];
    record[0] = 'A';
    record[10] = (byte) width;
    record[11] = (byte) align;
    return record;
  }

  private static void assertRejected(byte[] record) {
    try {
      new RecordTable(record);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  /**
   * Tables: 13-byte records, a width byte scaled by 7, no width 0 and no align 3. SaveRecord: the
   * 7-byte round trip keeps only bit 0 of the flags, and a level is supported unless its entry
   * is -1. MessageEntry splits at the first ';'.
   */
  @Test
  public void recordsTablesAndEntries() {
    assertRejected(new byte[12]);
    assertRejected(column(0, 0));
    assertRejected(column(20, 3));
    RecordTable table = new RecordTable(concat(column(20, 2), column(255, 1)));
    assertEquals(2, table.size());
    assertEquals("A", table.getRecord(0).getName());
    assertEquals(140, table.getRecord(0).getWidth());
    assertEquals(1785, table.getRecord(1).getWidth());

    byte[] data = {9, 1, 44, 1, 0, 5, (byte) 0xff, 0};
    SaveRecord record = new SaveRecord(data, 0);
    assertTrue(record.matches((byte) 9, (short) 300));
    assertTrue(record.isSupported());
    byte[] copy = new byte[8];
    SaveRecord.write(record, copy, 1);
    assertArrayEquals(new byte[]{0, 9, 1, 44, 1, 0, 5, 1}, copy);
    assertFalse(new SaveRecord((byte) 0, (short) 0, (byte) 0, (short) 0, false).isSupported());

    MessageEntry entry = new MessageEntry((byte) 1, new byte[]{1, 2}, "key;a;b");
    assertEquals("key", entry.key);
    assertEquals("a;b", entry.value);
    assertTrue(entry.isFlagSet(0));
    assertFalse(entry.isFlagSet(1));
    assertNull(new MessageEntry((byte) 1, null, "alone").value);
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] both = new byte[a.length + b.length];
    System.arraycopy(a, 0, both, 0, a.length);
    System.arraycopy(b, 0, both, a.length, b.length);
    return both;
  }

  /**
   * wrapText turns the last space before the limit into '|' and splits a word longer than the
   * limit, as a ListItem's text; getLine past the last line is null, and an empty first line is
   * empty.
   */
  @Test
  public void wrapsAndCutsLines() {
    TextRenderer font = FontManager.getFont();
    int width = font.stringWidth("aaaa bbbb");
    String wrapped = font.wrapText("aaaa bbbb cccc", width);
    assertEquals("aaaa bbbb|cccc", wrapped);
    assertEquals(2, TextRenderer.countLines(wrapped));
    assertEquals("cccc", TextRenderer.getLine(wrapped, 1));
    assertNull(TextRenderer.getLine(wrapped, 2));
    assertEquals("", TextRenderer.getLine("|b", 0));
    String longWord = font.wrapText("abcdefghijklmnop", font.stringWidth("abcde"));
    assertTrue(longWord.indexOf('|') > 0);
    for (int a = 0; a < TextRenderer.countLines(longWord); a++) {
      assertTrue(font.stringWidth(TextRenderer.getLine(longWord, a).trim()) <= font.stringWidth("abcdef"));
    }
    assertEquals("abcdefghijklmnop", GraphicsUtil.replace(GraphicsUtil.replace(longWord, "|", ""), " ", ""));
    assertEquals(-1, font.findWrapIndex("abcdef", font.stringWidth("ab"), false));
    TextStyle style = new TextStyle();
    style.renderer = font;
    style.wrapWidth = width;
    style.nextIndex = 3;
    ListItem item = new ListItem(style, "aaaa bbbb cccc", null, "x");
    assertEquals(wrapped, item.wrappedText);
    assertEquals(3, item.index);
  }

  /**
   * startTimer tells the listener value, 0, value, 0, value, 0 and value; the marquee's thread
   * starts and stops, and it is finished only when stopped at position 0.
   */
  @Test
  public void ticksAndMarquee() throws Exception {
    final Vector ticks = new Vector();
    ContextMenu menu = new ContextMenu(Emulator.canvas, null, null, 0);
    menu.setTickListener(new TickListener() {
      public void onTick(int value) {
        ticks.addElement(new Integer(value));
      }
    });
    menu.startTimer(7);
    Emulator.waitFor(() -> ticks.size() == 7);
    Thread.sleep(300);
    assertEquals("[7, 0, 7, 0, 7, 0, 7]", ticks.toString());

    ScrollingText marquee = new ScrollingText(Emulator.canvas, 0, 10, 3);
    marquee.setText(0, 0, "a title longer than its area", FontManager.getFont());
    marquee.setArea(0, 0, 50);
    assertTrue(marquee.isFinished());
    marquee.start();
    Thread.sleep(100);
    assertFalse(marquee.isFinished());
    marquee.reset();
    assertTrue(marquee.isFinished());
  }
}
