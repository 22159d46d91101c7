/*
 * Two activities for a program, with plain views built in code. ProgramActivity takes the program
 * id from its intent, hands it to ProgramPresenter, and renders what the presenter pushes. Texts
 * go into a label map keyed by dotted group names, so whole sections can be hidden at once. File
 * and purchase buttons are rebuilt on each update, and dialogs cover purchase and unfinished
 * activation. ProgramLimitsActivity is started with the same extra key and lists each consultation
 * option with its remaining and total uses.
 */
package app.programs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import me.ondoc.data.models.ClinicGroupModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.ProgramServiceModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineProgramLimitsAndOptionsViewModel
import me.ondoc.patient.features.clinic.profile.ui.ClinicProfileActivity
import me.ondoc.platform.ui.screens.util.ImageViewerActivity
import mvp.*
import org.koin.android.ext.android.get
import purchase.PurchaseOption
import java.text.DateFormat
import java.util.Date

/**
 * Read by both activities' onCreate and written by ProgramLimitsActivity.start; a missing extra
 * reads as -1.
 */
private const val EXTRA_PROGRAM_ID = "extra::program_id"

/** A program ("extra::program_id"): what it offers, its clinic, the user's certificate or the ways to buy one. */
class ProgramActivity : AppCompatActivity(), ProgramView {

    private lateinit var presenter: ProgramPresenter<ProgramActivity>
    private lateinit var files: LinearLayout
    private lateinit var clinic: Button
    private lateinit var activation: Button
    private lateinit var purchases: LinearLayout

    /** The texts shown, by "group.name" key: hiding a group or name hides its texts. */
    private val texts = HashMap<String, TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ProgramPresenter(get(), get(), get())
        // The id is given to the presenter before attach.
        presenter.setProgramId(intent.getLongExtra(EXTRA_PROGRAM_ID, -1))
        val root = column()
        // Labels appear in this order. The dotted prefix names the group that show hides or
        // reveals, and every key passed to put must be listed here.
        for (key in listOf("status", "name", "image", "description", "info.rules", "info.services", "info.groups", "call.phone", "call.chat",
            "certificate.number", "certificate.expiry")) texts[key] = root.label()
        files = column().also(root::addView)
        clinic = root.button("Clinic / request a callback") { presenter.onPerformRequestClinicCallBack() }
        activation = root.button("Complete certificate activation") { presenter.showCertificateActivation() }.apply { show(false) }
        purchases = column().also(root::addView)
        root.button("Consultations and limits") { presenter.openProgramDetails() }
        setContentView(root.scrolling())
        presenter.attach(this, this)
    }

    /**
     * getValue throws NoSuchElementException for a key not created in onCreate; a null text leaves
     * the label empty.
     */
    private fun put(key: String, text: String?) = texts.getValue(key).setText(text)

    /**
     * Matches any dot-separated part of a key. For example, show("info", false) hides info.rules,
     * info.services and info.groups, while show("chat", false) hides only call.chat, because chat
     * is its second part.
     */
    private fun show(group: String, show: Boolean) = texts.forEach { (key, text) -> if (group in key.split('.')) text.show(show) }

    private fun message(text: String) {
        AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showProgress() = put("status", "Loading…")

    /**
     * Clears the loading text set by showProgress.
     */
    override fun setName(name: String) {
        put("status", "")
        put("name", name)
        title = name
    }

    override fun setChatAvailable(isAvailable: Boolean) = put("call.chat", if (isAvailable) "Clinic chat is available" else "No clinic chat")

    override fun setCallbackAvailable(isAvailable: Boolean) = clinic.setEnabled(isAvailable)

    override fun setHasUnactivatedCertificate(hasUnactivatedCertificate: Boolean) = activation.show(hasUnactivatedCertificate)

    /**
     * Hides or shows both certificate.number and certificate.expiry.
     */
    override fun setCertificateExists(isExist: Boolean) = show("certificate", isExist)

    override fun setNumber(number: String) = put("certificate.number", "Certificate № $number")

    override fun showDescription(description: String) = put("description", description)

    override fun showPhone(phone: String) = put("call.phone", phone)

    override fun showImage(image: FileModel) = put("image", image.url)

    override fun showFiles(files: List<FileModel>) {
        this.files.removeAllViews()
        files.forEach { file -> this.files.button(file.name) { presenter.onFileSelected(file.id) } }
    }

    override fun showServices(services: List<ProgramServiceModel>) =
        put("info.services", services.joinToString("\n") { listOfNotNull(it.name, it.description).joinToString(": ") })

    /**
     * File buttons live outside the label map, so they are toggled separately.
     */
    override fun showInfoSection(show: Boolean) {
        files.show(show)
        show("info", show)
    }

    override fun showCallSection(show: Boolean) = show("call", show)

    override fun showClinicChat(show: Boolean) = show("chat", show)

    override fun showRules(rules: String) = put("info.rules", rules)

    /**
     * A null date puts null text, leaving the expiry label empty; dates use the default locale's
     * date format.
     */
    override fun showExpirationDate(date: Long?) =
        put("certificate.expiry", date?.let { "Valid until " + DateFormat.getDateInstance().format(Date(it)) })

    /**
     * Skips null groups and groups without a name.
     */
    override fun showClinicGroups(companies: List<ClinicGroupModel?>) = put("info.groups", companies.mapNotNull { it?.name }.joinToString("\n"))

    /**
     * Hides the clinic button only for the id -1.
     */
    override fun showClinic(clinicId: Long) = clinic.show(clinicId != -1L)

    override fun showPurchases(purchases: List<PurchaseOption>) {
        this.purchases.removeAllViews()
        purchases.forEach { option -> this.purchases.button("${option.title}: ${option.price}") { presenter.onPurchase(option.type) } }
    }

    override fun openClinic(clinicId: Long) = ClinicProfileActivity.start(this, clinicId, false)

    /**
     * With both flags true the dialog says payment is unavailable; if either flag is false it says
     * the program can't be bought.
     */
    override fun openPurchase(programId: Long, familyUserCanBuy: Boolean, canBuyAnotherCertificate: Boolean) =
        message(if (familyUserCanBuy && canBuyAnotherCertificate) "Payment is not available" else "You can't buy this program")

    override fun openProgram(programId: Long) = ProgramLimitsActivity.start(this, programId)

    /**
     * indexOf gives the selected file's position, or -1 when the id is not among fileIds.
     */
    override fun openFiles(selectedId: Long, fileIds: LongArray) = ImageViewerActivity.start(this, fileIds, fileIds.indexOf(selectedId))

    /**
     * A null certificate id leaves an empty gap in the message.
     */
    override fun showUncompletedActivation(programId: Long?, companyId: Long?, certificateId: Long?) =
        message("The activation of certificate ${certificateId ?: ""} is not completed")
}

/** The consultation options of a program and how many uses of each are left. */
class ProgramLimitsActivity : AppCompatActivity(), DoctorsOnlineProgramLimitsView {

    private lateinit var status: TextView
    private lateinit var items: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept only as a local; data reaches the view after attach.
        val presenter = DoctorsOnlineProgramLimitsPresenter<ProgramLimitsActivity>(get(), get())
        presenter.setProgramId(intent.getLongExtra(EXTRA_PROGRAM_ID, -1))
        val root = column()
        status = root.label()
        items = root.label()
        setContentView(root.scrolling())
        presenter.attach(this, this)
    }

    override fun showProgress() {
        status.text = "Loading…"
    }

    override fun showItems(items: List<DoctorsOnlineProgramLimitsAndOptionsViewModel>) {
        // An empty list shows No consultations, and each item prints as its name, then how many
        // are left of the limit.
        status.text = if (items.isEmpty()) "No consultations" else ""
        this.items.text = items.joinToString("\n") { "${it.name}: ${it.left} of ${it.limit} left" }
    }

    companion object {
        /**
         * Puts the id under the same extra that onCreate reads.
         */
        fun start(context: Context, programId: Long) =
            context.startActivity(Intent(context, ProgramLimitsActivity::class.java).putExtra(EXTRA_PROGRAM_ID, programId))
    }
}
