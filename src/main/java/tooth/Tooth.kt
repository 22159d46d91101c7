/*
 * Edits one tooth of a dental checkup: ToothActivity builds three text fields, a status line and
 * Reset and Save buttons, and forwards each edit and press to ToothPresenter. The presenter
 * answers through ToothView to render the tooth's values, say nothing changed, put back an emptied
 * tooth or ask for confirmation. Only a confirmed tooth is saved, through the facade and the data
 * processor, and on success it returns as the result.
 */
package tooth

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import me.ondoc.data.models.local.LocalToothModel
import mvp.*
import org.koin.android.ext.android.inject
import patient.api.facade.PatientApiFacade
import processing.DataProcessor

interface ToothMvpPresenter<View : ToothView> : BaseContract<View> {
    fun setTooth(tooth: LocalToothModel)
    fun setToothState(toothState: String)
    fun setBeforeTreatment(beforeTreatment: String?)
    fun setAfterTreatment(afterTreatment: String?)
    fun resetTooth()
    fun submit()
}

interface ToothView : BaseView {
    fun showToothState(number: Long, state: String?)
    fun showBeforeTreatment(beforeTreatment: String?)
    fun showAfterTreatment(afterTreatment: String?)
    fun showToothEditor(tooth: LocalToothModel)
    fun showNothingChanged()
    fun showConfirmation(tooth: LocalToothModel)
}

/** Edits the tooth given as [EXTRA_TOOTH] of a dental checkup; the confirmed tooth is saved, then goes back as the result's [EXTRA_TOOTH]. */
class ToothActivity : AppCompatActivity(), ToothView {

    private val presenter = ToothPresenter<ToothActivity>()
    private val api: PatientApiFacade by inject()
    private val processor: DataProcessor by inject()
    private lateinit var stateField: EditText
    private lateinit var before: EditText
    private lateinit var after: EditText
    private lateinit var status: TextView

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present: the cast to a non-null LocalToothModel throws when it is
        // missing.
        presenter.setTooth(intent.getSerializableExtra(EXTRA_TOOTH) as LocalToothModel)
        val root = column()
        stateField = root.field("State")
        before = root.field("Before treatment")
        after = root.field("After treatment")
        status = root.label()
        root.button("Reset") { presenter.resetTooth() }
        root.button("Save") { presenter.submit() }
        setContentView(root.scrolling())
        // Attached once the fields exist, since the view callbacks write into them.
        presenter.attach(this, this)
        // Listeners come last, so text set before this point is not taken for a user edit.
        stateField.doAfterTextChanged { presenter.setToothState(it.toString()) }
        before.doAfterTextChanged { presenter.setBeforeTreatment(it.toString()) }
        after.doAfterTextChanged { presenter.setAfterTreatment(it.toString()) }
    }

    /**
     * Skips setText when the text already matches (null counts as empty). A render caused by a
     * field's own edit then does not fire that field's listener again or move its cursor.
     */
    private fun EditText.show(text: String?) {
        if (this.text.toString() != text.orEmpty()) setText(text)
    }

    override fun showProgress() = status.setText("…")

    override fun showToothState(number: Long, state: String?) {
        title = "Tooth $number"
        stateField.show(state)
    }

    override fun showBeforeTreatment(beforeTreatment: String?) = before.show(beforeTreatment)

    override fun showAfterTreatment(afterTreatment: String?) = after.show(afterTreatment)

    /**
     * The given tooth replaces the presenter's current one and is rendered again.
     */
    override fun showToothEditor(tooth: LocalToothModel) {
        presenter.setTooth(tooth)
        presenter.renderTooth()
        status.text = "An emptied tooth can't be saved; its values are back"
    }

    override fun showNothingChanged() = status.setText("Nothing changed")

    override fun showConfirmation(tooth: LocalToothModel) {
        AlertDialog.Builder(this).setMessage("Save tooth ${tooth.number}: ${tooth.state.orEmpty()}?")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                showProgress()
                // On success the saved tooth goes back as RESULT_OK under EXTRA_TOOTH and the
                // activity closes; on failure the status line gets the error.
                processor.process(api.saveTooth(tooth.number, tooth.state.orEmpty(), tooth.beforeTreatment, tooth.afterTreatment)).subscribe({
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_TOOTH, tooth))
                    finish()
                }, { status.showProgress(false, it, "") })
            }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    companion object {
        const val EXTRA_TOOTH = "extra::tooth"
    }
}
