/*
 * A single callback that MedRecordViewHolder fires when its action button is clicked.
 */
package clinic.feed

interface MedRecordCallbacks {
  fun onMedRecordClick()
}
