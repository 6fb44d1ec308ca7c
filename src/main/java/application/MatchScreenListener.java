/*
 * Callbacks for a chosen selection and for measured text metrics.
 */
package application;

public interface MatchScreenListener {

  public void onSelected(Selection selection);

  public void onMeasured(TextMetrics textMetrics);
}
