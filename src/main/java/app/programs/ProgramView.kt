/*
 * Declares what a program screen must support: setters and show methods that render program,
 * clinic and certificate data, and open methods that move to the clinic, purchase, program, file
 * and activation screens.
 */
package app.programs

import mvp.BaseView

import me.ondoc.data.models.ClinicGroupModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.ProgramServiceModel

import purchase.PurchaseOption

interface ProgramView : BaseView {
    fun setChatAvailable(isAvailable: Boolean)
    fun setCallbackAvailable(isAvailable: Boolean)
    fun setHasUnactivatedCertificate(hasUnactivatedCertificate: Boolean)
    fun setCertificateExists(isExist: Boolean)
    fun setNumber(number: String)
    fun setName(name: String)

    fun showDescription(description: String)
    fun showPhone(phone: String)
    fun showImage(image: FileModel)
    fun showFiles(files: List<FileModel>)
    fun showServices(services: List<ProgramServiceModel>)
    fun showInfoSection(show: Boolean)
    fun showCallSection(show: Boolean)
    fun showClinicChat(show: Boolean)
    fun showRules(rules: String)
    fun showExpirationDate(date: Long?)
    /**
     * Entries may be null, since a certificate's clinic group is passed as it is.
     */
    fun showClinicGroups(companies: List<ClinicGroupModel?>)
    fun showClinic(clinicId: Long)
    fun showPurchases(purchases: List<PurchaseOption>)

    fun openClinic(clinicId: Long)
    /**
     * familyUserCanBuy receives the presenter's finances edit access.
     */
    fun openPurchase(programId: Long, familyUserCanBuy: Boolean, canBuyAnotherCertificate: Boolean)
    fun openProgram(programId: Long)
    fun openFiles(selectedId: Long, fileIds: LongArray)

    /**
     * All IDs are nullable; companyId gets the certificate's clinic group ID, if there is one.
     */
    fun showUncompletedActivation(programId: Long?, companyId: Long?, certificateId: Long?)
}
