/*
 * Abstract base for menu commands: subclasses decide whether an int selection can run, what to do
 * with a ContextMenu and how to change a MainCanvas, while the base only keeps a fixed enabled
 * flag and label.
 */
package unnamed;

/**
 * Callback-style command wrapper
 * 接受点击命令的抽象类。
 */
public abstract class Command {
    public final boolean enabled;

    /**
     * Human readable command label
     */
    public final String label;

    public abstract void execute(ContextMenu menu);

    public abstract boolean canExecute(int selection);

    public abstract void apply(MainCanvas canvas);

    /**
     * The leading int is dropped; only enabled and label reach the fields.
     */
    Command(int ignored, boolean enabled, String label) {
        this(ignored, enabled, label, (byte) 0);
    }

    private Command(int ignored, boolean enabled, String label, byte syntheticMarker) {
        this.enabled = enabled;
        this.label = label;
    }
}
