/*
 * Presents the options and limits of one doctors-online program. Options are read from the default
 * Realm by program ID, mapped to view models and pushed to the view, while the limit count comes
 * from the API as a Flowable. setProgramId must run before the options are first read, since the
 * query result is cached on first access. A change listener is attached in viewIsReady and
 * detached in unbind, and destroy closes the Realm.
 */
package app.programs

import processing.DataProcessor

import mvp.BaseListPresenter
import mvp.ItemsCountProvider

import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import me.ondoc.data.models.DoctorsOnlineProgramOptionWithLimitModel
import me.ondoc.patient.data.models.vm.DoctorsOnlineProgramLimitsAndOptionsViewModel

import usecases.PatientApi

class DoctorsOnlineProgramLimitsPresenter<View : DoctorsOnlineProgramLimitsView>(
    private val usecases: PatientApi,
    processor: DataProcessor
) : BaseListPresenter<DoctorsOnlineProgramLimitsAndOptionsViewModel, View>(processor),
    ItemsCountProvider,
    ProgramLimitsContract {

    private var programId: Long = -1
    private val realm = lazy { Realm.getDefaultInstance() }
    /**
     * Evaluated once, so later setProgramId calls do not change which program's options are shown.
     */
    private val programOptions = lazy {
        DoctorsOnlineProgramOptionWithLimitModel.getByProgramId(realm.value, programId)
    }

    private val optionsListener = object : RealmChangeListener<RealmResults<DoctorsOnlineProgramOptionWithLimitModel>> {
        override fun onChange(model: RealmResults<DoctorsOnlineProgramOptionWithLimitModel>) {
            // Every Realm change to these results rebuilds the whole list from the live results.
            view?.showItems(createViewModels())
        }
    }

    override fun createViewModels(): List<DoctorsOnlineProgramLimitsAndOptionsViewModel> {
        return getProgramOptions()
            .toList()
            .map {
                DoctorsOnlineProgramLimitsAndOptionsViewModel(it)
            }
    }

    override fun setProgramId(programId: Long) {
        this.programId = programId
    }

    override fun observeLimitsCount(withOffset: Boolean): Flowable<Int> {
        return usecases.getProgramLimits(
            programId = programId
        ).map { it.count() }
    }

    override fun destroy() {
        realm.value.close()

        super.destroy()
    }

    override fun viewIsReady(isFirstStart: Boolean) {
        getProgramOptions().addChangeListener(optionsListener)
        super.viewIsReady(isFirstStart)
    }

    override fun unbind() {
        getProgramOptions().removeChangeListener(optionsListener)
        super.unbind()
    }

    override fun start() {
        super.start()
        // On the first start no items are pushed here; later starts re-render from the cached
        // results.
        if (!isFirstStart) {
            view?.showItems(createViewModels())
        }
    }

    fun getProgramOptions() = programOptions.value
}
