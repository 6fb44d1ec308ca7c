/*
 * Starts the real MIDlet once in a headless MicroEmulator and gives tests ways to drive and
 * inspect it. start copies the stub records into a temporary directory, serves them with
 * DataServer on a free port, and writes that port into a JAD made from the manifest. It then boots
 * the MIDlet with a display that has no window and waits until the first screen holds downloaded
 * matches. The other helpers send pointer input through the device's input method, read pixels
 * from the display image, and reach private members by reflection. waitForScreen, serve and the
 * tests need the static canvas and data that start sets, so start must run first.
 */
package application;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.impl.InputMethodImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

import dataserver.DataServer;
import unnamed.MainCanvas;

/**
 * Test helper: the real MIDlet in a headless MicroEmulator, its data server on a free port of
 * 127.0.0.1 serving a copy of stubs/data, taps, the screen's pixels and private members.
 */
public final class Emulator {
  /**
   * Set only after startup has fully finished, so a non-null value means the emulator is running
   * and start just returns it.
   */
  public static MainCanvas canvas;
  public static File data;
  /**
   * Holds the URL of the last platformRequest, and urlFails makes that request throw
   * ConnectionNotFoundException instead of returning false.
   */
  public static String lastUrl;
  public static boolean urlFails;

  private Emulator() {
  }

  public static synchronized MainCanvas start() throws Exception {
    // Synchronized with this early return, so test classes that each call start share one emulator
    // and one data server.
    if (canvas != null) {
      return canvas;
    }
    System.setProperty("java.awt.headless", "true");
    data = Files.createTempDirectory("data").toFile();
    // Copies two levels, each subdirectory of stubs/data and the files in it, so a record lands at
    // data/<type>/<record>, the path serve writes to.
    for (File type : new File("stubs/data").listFiles()) {
      for (File record : type.listFiles()) {
        Path target = new File(data, type.getName() + "/" + record.getName()).toPath();
        Files.createDirectories(target.getParent());
        Files.copy(record.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // Port 0 lets the system pick a free port, and the port actually bound is read back from the
    // server's address.
    int port = DataServer.start(data, 0).getAddress().getPort();
    File jad = File.createTempFile("app", ".jad");
    String manifest = new String(Files.readAllBytes(new File("src/main/resources/META-INF/MANIFEST.MF").toPath()), "UTF-8");
    // Every ":8086/" in the manifest takes the real port, so with port 54321 a URL with
    // "host:8086/x" becomes "host:54321/x" in the JAD passed to --propertiesjad.
    Files.write(jad.toPath(), manifest.replaceAll(":8086/", ":" + port + "/").getBytes("UTF-8"));
    EmulatorContext context = new EmulatorContext() {
      final DisplayComponent dc = new NoUiDisplayComponent();
      final InputMethod im = new J2SEInputMethod();
      final DeviceDisplay dd = new J2SEDeviceDisplay(this);
      final FontManager fm = new J2SEFontManager();

      public DisplayComponent getDisplayComponent() {
        return dc;
      }

      public InputMethod getDeviceInputMethod() {
        return im;
      }

      public DeviceDisplay getDeviceDisplay() {
        return dd;
      }

      public FontManager getDeviceFontManager() {
        return fm;
      }

      public InputStream getResourceAsStream(String name) {
        return Emulator.class.getResourceAsStream(name);
      }

      public boolean platformRequest(String url) {
        lastUrl = url;
        if (urlFails) {
          // sneakyThrow lets this checked exception leave a method that declares none, because T
          // is inferred as RuntimeException.
          Emulator.<RuntimeException>sneakyThrow(new javax.microedition.io.ConnectionNotFoundException(url));
        }
        return false;
      }
    };
    Common common = new Common(context);
    common.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system", "--resizableDevice", "360", "640",
                                                          "--impl", "pushregistry.AlarmRegistry", "application.Midlet", "--propertiesjad", jad.getPath())),
                      new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
    common.initMIDlet(true);
    // The first start downloads the list, so this waits for the root screen, unlocked input and a
    // non-empty private matches array.
    waitFor(() -> appCanvas() != null && appCanvas().getCurrentScreen() instanceof RootScreen
                  && !appCanvas().isInputLocked() && ((Object[]) field(appCanvas().getCurrentScreen(), "matches")).length > 0);
    canvas = appCanvas();
    return canvas;
  }

  private static MainCanvas appCanvas() {
    return application.FontManager.getCanvas();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static void waitFor(Callable<Boolean> condition) throws Exception {
    // Polls every 50 ms and fails with an AssertionError after 15 s; once the condition holds it
    // still waits a further 100 ms before returning.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(50);
    }
    Thread.sleep(100);
  }

  /**
   * Waits for the current screen to be of the class and take input.
   */
  public static <T> T waitForScreen(Class<T> type) throws Exception {
    // The current screen must also have its focused flag set, not just be of the right class.
    waitFor(() -> type.isInstance(canvas.getCurrentScreen()) && canvas.getCurrentScreen().focused && !canvas.isInputLocked());
    return type.cast(canvas.getCurrentScreen());
  }

  public static void tap(int x, int y) throws Exception {
    InputMethodImpl input = (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
    input.pointerPressed(x, y);
    Thread.sleep(150);
    input.pointerReleased(x, y);
    Thread.sleep(150);
  }

  public static void drag(int x, int fromY, int toY) throws Exception {
    InputMethodImpl input = (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
    input.pointerPressed(x, fromY);
    Thread.sleep(100);
    // Moves 10 px per step and stops only when y equals toY, so toY - fromY must be a multiple of
    // 10.
    for (int y = fromY; y != toY; y += fromY < toY ? 10 : -10) {
      input.pointerDragged(x, y);
      Thread.sleep(40);
    }
    input.pointerReleased(x, toY);
    Thread.sleep(150);
  }

  /**
   * The colour the screen shows at a point, as 0xRRGGBB.
   */
  public static int pixel(int x, int y) {
    BufferedImage image = (BufferedImage) ((J2SEMutableImage) DeviceImpl.getEmulatorContext().getDisplayComponent().getDisplayImage()).getImage();
    // The mask drops the alpha byte, so 0xff202020 reads as 0x202020.
    return image.getRGB(x, y) & 0xffffff;
  }

  public static Object field(Object owner, String name) throws Exception {
    // Walks from the runtime class up through its superclasses, so a field in a subclass hides a
    // field of the same name higher up.
    for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
      try {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
      } catch (NoSuchFieldException notHere) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  public static Object call(Object owner, String name, Class<?>[] types, Object... args) throws Throwable {
    // A Class owner means a static method of that class, invoked with a null target; otherwise
    // only methods declared on the owner's own runtime class are found.
    Method method = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredMethod(name, types);
    method.setAccessible(true);
    try {
      return method.invoke(owner instanceof Class ? null : owner, args);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // Rethrows the invoked method's own exception, such as DataException, so tests can catch it
      // directly.
      throw e.getCause();
    }
  }

  /**
   * Writes a record file of the data server.
   */
  public static void serve(String record, String content) throws Exception {
    // record is a path under data such as "5/0", and the file is overwritten.
    Files.write(new File(data, record).toPath(), content.getBytes("UTF-8"));
  }
}
