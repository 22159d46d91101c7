/*
 * Three views built in code for a medical record page. AddCommentsView and
 * MedRecordConnectionsView call a callbacks object set after construction, so clicks before that
 * do nothing. MedRecordConsultationTypeView hides itself when it has no text.
 */
package me.ondoc.platform.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import connections.RecordConnectionsCallbacks
import destroyable.Destroyable
import me.ondoc.data.models.MedRecordType
import me.ondoc.data.models.local.LocalGarneZoRecordModel
import me.ondoc.patient.R
import medviews.MedDataCommentsView
import viewext.bindMiniCard
import viewext.miniCard

class AddCommentsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), Destroyable {
    var recordType = MedRecordType.CONSULTATION
    /**
     * Stays -1 until setMedicalDataId, so an earlier click passes -1.
     */
    private var medicalDataId = -1L
    private var canComment = false
    private var callbacks: MedDataCommentsView? = null
    private val addButton = Button(context).apply {
        setText(R.string.med_record_add_comment)
        // Reads the id and type at click time, so later setter calls take effect without
        // rebuilding the button.
        setOnClickListener { callbacks?.openAddComment(medicalDataId, recordType) }
    }

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            setText(R.string.med_record_comments)
            setOnClickListener { callbacks?.openCommentsList(medicalDataId, recordType, canComment) }
        })
        addView(addButton)
    }

    fun setMedicalDataId(medicalDataId: Long) {
        this.medicalDataId = medicalDataId
    }

    fun setAddCommentsCallbacks(callbacks: MedDataCommentsView) {
        this.callbacks = callbacks
    }

    /**
     * The only place that makes the view visible; the add button shows only when canComment is
     * true.
     */
    fun setCanComment(canComment: Boolean) {
        this.canComment = canComment
        addButton.isVisible = canComment
        isVisible = true
    }

    /**
     * Drops the callbacks so clicks after destroy do nothing.
     */
    override fun destroy() {
        callbacks = null
    }
}

class MedRecordConnectionsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var callbacks: RecordConnectionsCallbacks? = null

    init {
        orientation = VERTICAL
    }

    fun setCallbacks(callbacks: RecordConnectionsCallbacks) {
        this.callbacks = callbacks
    }

    fun setItems(items: List<LocalGarneZoRecordModel>) {
        // Clears the old cards first, so each call replaces the list and an empty list leaves the
        // view empty.
        removeAllViews()
        for (item in items) addView(miniCard().apply {
            bindMiniCard(item.title, null) { callbacks?.openMedDataDetails(item.id, item.medicalRecordId, item.type) }
        })
    }
}

class MedRecordConsultationTypeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setConsultationType(consultationType: String?, serviceName: String?) {
        // Null or blank parts are dropped: ("Online", " ") gives "Online", and ("Online",
        // "Therapy") gives "Online · Therapy".
        text = listOfNotNull(consultationType, serviceName).filter { it.isNotBlank() }.joinToString(" · ")
        isVisible = text.isNotEmpty()
    }
}
