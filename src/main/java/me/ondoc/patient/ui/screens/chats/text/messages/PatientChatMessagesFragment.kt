/*
 * Shows one chat room's messages and lets the patient send, attach, resend, delete, copy and
 * download messages, while reacting to socket events that arrive as local broadcasts. User actions
 * are forwarded to the delegates of ChatMessagesPresenter (list, sender, typing, details, blocker,
 * upload), which report back through the view and listener interfaces the fragment implements. The
 * room id comes from the arguments and is set on the presenter in onCreate, where the broadcast
 * filter is also built. onStart registers the receiver and clears stored notifications, onResume
 * marks the chat active in Chest and starts the sockets, and onPause and onStop undo these steps.
 * While the room is blocked, the input controls open an unblock confirmation instead of acting.
 */
package me.ondoc.patient.ui.screens.chats.text.messages

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.AnalyticsManager

import attachments.AttachmentPresenter
import attachments.AttachmentView
import attachments.FileSaver
import attachments.FileSaverListener

import attachmentsource.AttachmentSource
import attachmentsource.AttachmentSourceDialogFragment
import attachmentsource.AttachmentSourceListener

import bindings.bindView

import chatdelegates.ChatMessagesSenderView
import chatdelegates.ChatMessagesTypingView
import chatdelegates.ChatRoomBlockerView
import chatdelegates.ChatRoomDetailsView

import chatmessages.ChatMessageActionsListener
import chatmessages.ChatMessagesAdapter
import chatmessages.FailedMessageDialogFragment
import chatmessages.FailedMessageDialogListener

import chatroom.ChatRoomViewModel

import chatstate.ChatRoomState

import com.google.android.material.snackbar.Snackbar
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import di.AppGraph
import di.Dependencies

import dialogs.ConfirmDialogFragment
import dialogs.ConfirmDialogListener

import downloads.DownloadView

import extensions.copyTextToClipboard
import extensions.observeTextChanges
import extensions.styled

import fragmentext.closeScreen
import fragmentext.refreshOptionsMenu
import fragmentext.setScreenTitle

import fragments.BaseListFragment

import io.realm.Realm

import java.io.File

import lists.ListDelegate

import logging.Logger

import me.ondoc.data.models.ChatMessageModel
import me.ondoc.data.models.FileModel
import me.ondoc.data.models.FileUploadTarget
import me.ondoc.data.models.NewChatMessageNotificationModel
import me.ondoc.patient.core.navigation.Destination
import me.ondoc.patient.ui.screens.chats.text.settings.PatientChatRoomSettingsActivity

import messagelist.ChatMessageListView

import nav.Navigator

import notifications.NotificationsManager

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import prefs.Chest

import presenters.ChatMessagesPresenter

import provider.FileProviders

import refresh.RefreshLayoutStyler

import routing.AppRouter

import sockets.SocketEventMapper

import storage.FileUtils

import ui.StandaloneScreen
import ui.openFileWithChooser

import uploads.FileUploadView

import viewutils.fixPaddingForAppBar
import viewutils.setVisible
import viewutils.textString

import branding.R as BrandingR
import chatui.R as ChatR
import coreui.R as CoreR
import emptystate.R as EmptyStateR
import illustrations.R as IllustrationsR

/**
 * The fragment itself is passed as the callback target to ChatMessagesAdapter,
 * AttachmentPresenter, FileSaver, the refresh layout and the input views, so it implements all of
 * their listener and view interfaces.
 */
class PatientChatMessagesFragment : BaseListFragment<ChatMessagesPresenter>(),
  ChatRoomDetailsView,
  ChatRoomBlockerView,
  FileUploadView,
  ChatMessagesTypingView,
  ChatMessagesSenderView,
  DownloadView,
  ChatMessageListView<Long>,
  ChatMessageActionsListener,
  ConfirmDialogListener,
  View.OnClickListener,
  View.OnFocusChangeListener,
  AttachmentSourceListener,
  AttachmentView,
  FailedMessageDialogListener,
  SwipyRefreshLayout.OnRefreshListener,
  FileSaverListener {
  /**
   * Gates the Logger.d calls in the socket receiver, onCreate and scrollToStart.
   */
  override val logEnabled: Boolean = true
  override val titleRes: Int = CoreR.string.messages
  override val emptyLayoutRes: Int = EmptyStateR.layout.empty_view_basic

  private val chatRoomViewModel: ChatRoomViewModel by viewModel()

  private val socketEventMapper: SocketEventMapper by inject()

  /**
   * Starts as Disabled and is replaced in onCreate by the view model's current state;
   * createAdapter hands this value to the adapter, and nothing in this class updates it
   * afterwards.
   */
  private var chatRoomState: ChatRoomState = ChatRoomState.Disabled

  /**
   * Bound from fragment_chat_messages; emptyText and emptyImage use the platform text1 and icon
   * ids of the empty layout and are filled by updateEmptyState.
   */
  val refreshLayout: SwipyRefreshLayout by bindView(ChatR.id.fcm_container_refresh)
  val attachmentButton: ImageButton by bindView(ChatR.id.fcm_btn_add_attachment)
  val sendButton: ImageButton by bindView(ChatR.id.fcm_btn_send)
  val messageEditText: EditText by bindView(ChatR.id.fcm_et_message)
  val sendMessageContainer: View by bindView(ChatR.id.fcm_container_message)
  val emptyText: TextView by bindView(android.R.id.text1)
  val emptyImage: ImageView by bindView(android.R.id.icon)

  /**
   * Assigned in injectDependencies; onCreate already calls presenter.setChatRoom, so injection
   * must have happened before then.
   */
  override lateinit var presenter: ChatMessagesPresenter
  private lateinit var chest: Chest
  /**
   * Set only by setRoomType; updateEmptyState and showUnblockDialog read it and throw
   * UninitializedPropertyAccessException if they run first.
   */
  private lateinit var roomType: String

  /**
   * Written to and read back from the saved instance state, defaulting to an empty string when
   * absent.
   */
  private var socketsStartId: String = ""
  private var optionsMenuEnabled: Boolean = true
  /**
   * Once true it stays true (see onRoomUpdateProgress) and enables the options menu; it is also
   * kept across recreation.
   */
  private var roomUpdateFinished: Boolean = false
  private var anonymous: Boolean = true
  private var blocked: Boolean = false
  /**
   * The most recent download request from downloadFile, kept in the saved state so it survives
   * recreation.
   */
  private var fileName: String? = null
  private var fileUri: String? = null

  /**
   * Null until setupRoomActions runs; onStart skips receiver registration while it is null.
   */
  private var receiverFilter: IntentFilter? = null
  /**
   * Loading flag returned by isLoading; the refresh spinner follows it only after the delayed
   * syncRefreshState runs.
   */
  private var refreshing: Boolean = false

  private val router: AppRouter by inject()

  private val navigator: Navigator<Destination> by inject(Destination.qualifier)

  private val notificationsManager: NotificationsManager by inject()

  /**
   * May be null; uploadImage dereferences it with !!, so sending a non-file-scheme image needs
   * this cache directory to exist.
   */
  private val chatImageDir: File? by lazy {
    FileUtils.getCacheIoDir(requireContext(), CACHE_DIR_CHAT_IMAGES)
  }

  /**
   * Created through Koin on first use, with this fragment passed twice and the image cache
   * directory; onCreate touches it first by restoring its state, and onDestroyView destroys it.
   */
  private val attachmentPresenter: AttachmentPresenter by lazy {
    get<AttachmentPresenter>(parameters = {
      parametersOf(AttachmentPresenter.Params(this, chatImageDir, this))
    })
  }

  /**
   * Reads activity when first used, so the first save must happen while the fragment is attached.
   */
  private val fileSaver: FileSaver by lazy {
    FileSaver(BrandingR.string.app_name, activity, this)
  }

  private val broadcastManager: LocalBroadcastManager by lazy {
    LocalBroadcastManager.getInstance(requireContext())
  }

  /**
   * Room-specific broadcast action produced by socketEventMapper; empty until setupRoomActions
   * runs, and compared against intent.action in the receiver.
   */
  private var typingAction: String = ""

  /**
   * Dispatches the local broadcasts listed in receiverFilter: a ping is answered at once with the
   * mapper's ping response, a connect reloads the list, and read and typing events are decoded by
   * socketEventMapper and passed to the matching presenter delegates.
   */
  private val socketReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        PING -> {
          if (logEnabled)
            Logger.d(loggerTag, "Ping received")
          broadcastManager.sendBroadcast(socketEventMapper.pingResponse())
        }
        SOCKET_CONNECTED -> {
          // Reloads the message list on every connect event, the same loadData(false) call used
          // for no other trigger in this class.
          presenter.chatMessageListDelegate.loadData(false)
        }
        MESSAGE_READ -> {
          presenter.chatMessageListDelegate.onMessagesRead(socketEventMapper.messageRead(intent))
        }
        typingAction -> {
          presenter.chatMessagesTypingDelegate.onTypingReceived(socketEventMapper.typing(intent))
        }
      }
    }
  }

  /**
   * Posted with a delay by setLoading so the spinner is synced once rapid loading changes have
   * settled.
   */
  private val refreshRunnable = Runnable { syncRefreshState(this) }

  /**
   * Example: the root view's bottom goes from 1800 to 1100 when the keyboard opens, 1100 - 1800 =
   * -700 is below zero, so the list scrolls to the start; growing layouts are ignored.
   */
  private val layoutChangeListener =
    View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->

      // Scroll to start when the layout shrinks, e.g. when the keyboard appears
      if (bottom - oldBottom < 0) {
        scrollToStart()
      }
    }

  /**
   * Posted by showTyping and hides the typing row once TYPING_TIMESPAN_MILLIS pass without a new
   * typing event.
   */
  private val typingStopRunnable = Runnable { stopTypingIndicator(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Yields -1 only when there are no arguments at all; if the bundle exists but lacks the key,
    // Bundle.getLong returns 0.
    val chatId = arguments?.getLong(EXTRA_CHAT_ID) ?: -1L
    val userId = arguments?.getLong(EXTRA_USER_ID) ?: -1L

    // A missing or non-positive user id leaves the notifications manager's active user untouched.
    if (userId > 0L) {
      notificationsManager.setActiveUser(userId)
    }

    if (logEnabled) {
      Logger.d(loggerTag, "Showing messages for room $chatId")
    }

    // The presenter gets the room before setupRoomActions builds the room-specific filter that
    // onStart registers.
    presenter.setChatRoom(chatId)
    setupRoomActions(chatId)

    // Captured here because createAdapter passes it to the adapter.
    chatRoomState = chatRoomViewModel.currentState()

    chatRoomViewModel.onOpened()

    // First access of the lazy presenter, so it exists with its restored state before any activity
    // or permission result is handled.
    with(attachmentPresenter) {

      restoreState(savedInstanceState)
    }

    // Only on recreation; a restored false keeps the menu hidden until onRoomUpdateProgress
    // reports a finished update.
    savedInstanceState?.let {
      roomUpdateFinished = it.getBoolean(ROOM_UPDATE_FINISHED_OUT_STATE)
      setHasOptionsMenu(roomUpdateFinished)

      fileName = it.getString(FILE_NAME_OUT_STATE)
      fileUri = it.getString(FILE_URI_OUT_STATE)

      socketsStartId = savedInstanceState
        .getString(SOCKETS_START_ID_OUT_STATE) ?: ""
    }

  }

  /**
   * onCreateOptionsMenu checks optionsMenuEnabled, and refreshOptionsMenu makes it run again with
   * the new value.
   */
  override fun setSettingsEnabled(isEnabled: Boolean) {
    optionsMenuEnabled = isEnabled
    refreshOptionsMenu()
  }

  override fun onChatBlocked(isBlock: Boolean) {
    blocked = isBlock
  }

  /**
   * Only the unblock dialog's request code is handled; the local blocked flag changes only through
   * onChatBlocked or onBlockStatusLoaded.
   */
  override fun onDialogConfirmed(requestCode: Int) {
    if (requestCode == REQUEST_UNBLOCK_CHAT) {
      presenter
        .chatRoomDetailsDelegate
        .unblock()

      presenter
        .chatRoomBlockerDelegate
        .setBlocked(false)
    }
  }

  /**
   * Builds the presenter by hand from Dependencies, with the injected notifications manager,
   * rather than through Koin.
   */
  override fun injectDependencies() {

    chest = Dependencies.chest()

    presenter = ChatMessagesPresenter(
      notificationsManager = notificationsManager,
      chatManager = Dependencies.chatManager(),
      subscriptionsManager = Dependencies.subscriptionsManager()
    )
  }

  override val layoutRes: Int
    get() = ChatR.layout.fragment_chat_messages

  /**
   * The base list fragment loads and shows its items through the presenter's message list
   * delegate.
   */
  override val listDelegate: ListDelegate<ChatMessageModel, *>
    get() = presenter.chatMessageListDelegate

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)

    // The settings item is inflated only when options are enabled and setHasOptionsMenu(true) has
    // been called.
    if (optionsMenuEnabled) {
      inflater.inflate(ChatR.menu.settings, menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // let { true } turns the openSettings call into true, marking the item as handled.
      ChatR.id.action_settings -> {
        presenter
          .chatRoomDetailsDelegate
          .openSettings()
          .let { true }
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()

    // Stores the open chat id while resumed; onPause writes CHAT_ROOM_ID_NOT_SET (-2) back, a
    // value distinct from the -1 used in onCreate when arguments are missing.
    chest.putLong(
      ACTIVE_CHAT,
      arguments?.getLong(EXTRA_CHAT_ID, CHAT_ROOM_ID_NOT_SET)
        ?: CHAT_ROOM_ID_NOT_SET
    )

    // Started here, where onPause stops them, so a resume without a stop starts them again.
    AppGraph.core().sockets().start()
  }

  /**
   * Mirrors the restore in onCreate: attachment state first, then the four keys read there.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    with(attachmentPresenter) {

      saveState(outState)
    }

    outState.putBoolean(ROOM_UPDATE_FINISHED_OUT_STATE, roomUpdateFinished)
    outState.putString(FILE_NAME_OUT_STATE, fileName)
    outState.putString(FILE_URI_OUT_STATE, fileUri)
    outState.putString(SOCKETS_START_ID_OUT_STATE, socketsStartId)
  }

  /**
   * Besides the base list refresh, reloads room details and starts the sockets again.
   */
  override fun refresh() {
    super.refresh()

    presenter
      .chatRoomDetailsDelegate
      .refreshDetails()

    AppGraph.core().sockets().start()
  }

  /**
   * The attachment presenter gets the result first; only when it returns false is the result
   * passed to the base class.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (!with(attachmentPresenter) {
        handleActivityResult(requestCode, resultCode, data)
      }) {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // Same order as onActivityResult: permission results the attachment presenter consumes never
    // reach the base class.
    if (!with(attachmentPresenter) {
        handlePermissionsResult(requestCode, permissions, grantResults)
      }) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  /**
   * Clears the active chat and stops the sockets before the base pause, reversing onResume.
   */
  override fun onPause() {
    chest.putLong(
      ACTIVE_CHAT,
      CHAT_ROOM_ID_NOT_SET
    )

    AppGraph.core().sockets().stop()

    super.onPause()
  }

  /**
   * Destroys the attachment presenter before the base view teardown.
   */
  override fun onDestroyView() {
    attachmentPresenter.destroy()

    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Text observers are bound to viewLifecycleOwner's scope, so they end with the view.
    observeMessageInput()

    attachmentButton.setOnClickListener(this)
    // Clicking and focusing the message field both route to the blocked check in onClick and
    // onFocusChange.
    messageEditText.setOnClickListener(this)
    messageEditText.onFocusChangeListener = this
    sendButton.setOnClickListener(this)

    // Looks up the same id as sendMessageContainer and pads it for the app bar with a half margin.
    val messagesContainer: View = view.findViewById(ChatR.id.fcm_container_message)

    messagesContainer.fixPaddingForAppBar(CoreR.dimen.margin_half)

    view.addOnLayoutChangeListener(layoutChangeListener)

    // Logged with the caller's "source" argument, which is null when not supplied.
    AnalyticsManager.trackEvent(
      "Chat screen view",
      mapOf("source" to arguments?.getString("source"))
    )

  }

  override fun openRoomSettings(roomId: Long) {
    PatientChatRoomSettingsActivity.start(requireActivity(), roomId)
  }

  override fun onFileDownloadStarted(fileName: String) {
    showMessage(message = getString(CoreR.string.file_download_started, fileName))
  }

  /**
   * The adapter gets the type only if it has already been created; the empty view is restyled
   * either way.
   */
  override fun setRoomType(roomType: String) {
    this.roomType = roomType

    (adapter as ChatMessagesAdapter?)?.setRoomType(roomType)

    updateEmptyState()
  }

  override fun onBlockStatusLoaded(isBlocked: Boolean) {
    blocked = isBlocked
  }

  override fun onRoomBlockProgress(isInProgress: Boolean, error: Throwable?) {
  }

  /**
   * Equals roomUpdateFinished || !isInProgress: from false, an in-progress call keeps false and a
   * non-progress call sets true; once true, it never returns to false.
   */
  override fun onRoomUpdateProgress(isInProgress: Boolean, error: Throwable?) {
    error?.let {
      showError(error = it)
    }

    roomUpdateFinished = !(!roomUpdateFinished && isInProgress)

    if (roomUpdateFinished) {
      setHasOptionsMenu(true)
    }
  }

  override fun openDoctor(doctorId: Long) {
    router.navigate(AppRouter.Screen.DoctorProfile(doctorId))
  }

  override fun openClinic(clinicId: Long) {
    router.navigate(AppRouter.Screen.ClinicProfile(clinicId))
  }

  override fun openPatient(patientId: Long) {}

  /**
   * Only builds the filter for this room; registration happens in onStart or onChatRoomChanged.
   */
  fun setupRoomActions(roomId: Long) {
    typingAction = socketEventMapper.typingAction(roomId)

    receiverFilter = IntentFilter().apply {
      addAction(SOCKET_CONNECTED)
      addAction(MESSAGE_READ)
      addAction(PING)
      addAction(typingAction)
    }
  }

  /**
   * Rewriting the argument keeps onResume and clearNotifications on the new room; the receiver is
   * re-registered because the typing action depends on the room id.
   */
  override fun onChatRoomChanged(roomId: Long) {

    arguments?.putLong(EXTRA_CHAT_ID, roomId)
    presenter.setChatRoom(roomId)

    broadcastManager.unregisterReceiver(socketReceiver)

    setupRoomActions(roomId)

    receiverFilter?.let {
      broadcastManager.registerReceiver(socketReceiver, it)
    }
  }

  override fun openImages(ids: LongArray, selectedId: Long) {
    router.navigate(
      AppRouter.Screen.ImageGallery(selectedId, ids)
    )
  }

  override fun onError(error: Throwable) {
    showError(error = error)
  }

  /**
   * Each call cancels the pending sync and posts a new one, so only the last value within
   * REFRESH_SYNC_DELAY_MILLIS counts. Example: true at 0 ms and false at 200 ms give one sync at
   * 712 ms that sees false.
   */
  override fun setLoading(value: Boolean) {

    refreshing = value

    uiHandler.removeCallbacks(refreshRunnable)
    uiHandler.postDelayed(refreshRunnable, REFRESH_SYNC_DELAY_MILLIS)
  }

  private fun scrollToStart() {

    if (logEnabled)
      Logger.d(loggerTag, "Scrolling to start")

    (adapter as ChatMessagesAdapter?)
      ?.scrollToStart()
  }

  override fun setAnonymous(isAnonymous: Boolean) {

    anonymous = isAnonymous

    refreshOptionsMenu()
  }

  /**
   * Ignored while loading; pulling from the bottom runs a full refresh, pulling from the top calls
   * loadData(true).
   */
  override fun onRefresh(direction: SwipyRefreshLayoutDirection) {
    if (isLoading()) return

    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
      refresh()
    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
      presenter.chatMessageListDelegate.loadData(true)
    }
  }

  override fun onFileSelected(fileName: String, fileUri: Uri) {
    val scheme = fileUri.scheme

    if (scheme != null && scheme == ContentResolver.SCHEME_FILE) {

      showMessage(CoreR.string.file_upload_started)

      presenter.fileUploadDelegate
        .upload(FileUploadTarget.CHAT_MESSAGE, File(fileUri.path))
    } else {
      uploadImage(fileUri)
    }
  }

  override fun onImageSelected(imageFileName: String, imageUri: Uri) {
    val scheme = imageUri.scheme

    if (scheme != null && scheme == ContentResolver.SCHEME_FILE) {

      showMessage(CoreR.string.file_upload_started)

      presenter.chatMessagesSenderDelegate
        .sendImageFile(File(imageUri.path))
    } else {
      uploadImage(imageUri)
    }
  }

  override fun sendFile(file: FileModel) {
    presenter.chatMessagesSenderDelegate
      .sendFile(file)
  }

  override fun deleteMessage(messageHash: String) {
    presenter.chatMessagesSenderDelegate
      .deleteMessage(messageHash)
  }

  /**
   * The dialog is tied to the failed message's hash, which later reaches resendMessage or
   * deleteMessage.
   */
  override fun showFailedMessageOptions(messageHash: String) {
    FailedMessageDialogFragment.newInstance(messageHash)
      .show(childFragmentManager, EXTRA_DIALOG_FAILED_MESSAGE)
  }

  override fun resendMessage(messageHash: String) {
    presenter.chatMessagesSenderDelegate
      .resend(messageHash)
  }

  /**
   * Remembers the request so it is saved with the instance state, then starts the save.
   */
  override fun downloadFile(fileName: String, fileUri: String) {
    this.fileName = fileName
    this.fileUri = fileUri

    saveAttachment()
  }

  /**
   * Does nothing while detached, when context is null.
   */
  override fun openFile(file: File) {
    context?.let {
      openFileWithChooser(it, file, FileProviders.authority(), CoreR.string.intent_chooser_title)
    }
  }

  override fun copyText(text: String) {
    requireContext().copyTextToClipboard(text)

    showMessage(CoreR.string.text_copied_to_clipboard)
  }

  /**
   * An in-progress report and an error can both show in one call.
   */
  override fun onFileUploadProgress(isInProgress: Boolean, error: Throwable?) {

    if (isInProgress) showMessage(CoreR.string.file_upload_started)

    error?.let {
      showError(error = it)
    }
  }

  /**
   * Does nothing without a view or with a null or empty message.
   */
  override fun showSnackMessage(message: String?) {
    val view = view ?: return

    if (!message.isNullOrEmpty()) {
      Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        .styled()
        .show()
    }
  }

  override fun reloadRoomDetails() {
    presenter.chatRoomDetailsDelegate
      .loadDetails()
  }

  /**
   * The input bar is shown only with write access; with neither read nor write access, the screen
   * shows a message and leaves, closing a standalone activity or else going back through the
   * navigator.
   */
  override fun onAccessChanged(canWrite: Boolean, canRead: Boolean) {
    sendMessageContainer.setVisible(canWrite)

    if (!canWrite && !canRead) {
      showMessage(CoreR.string.access_denied_by_user)

      if (requireActivity() is StandaloneScreen) {
        closeScreen()
      } else {
        navigator.back()
      }
    }
  }

  /**
   * A null or empty name falls back to the generic messages title.
   */
  override fun setRoomName(name: String?) {
    if (!name.isNullOrEmpty()) {
      setScreenTitle(name)
    } else {
      setScreenTitle(CoreR.string.messages)
    }
  }

  override fun onAttachmentSourceSelected(source: AttachmentSource) {
    when (source) {
      AttachmentSource.PHOTO -> attachmentPresenter.pickPhoto()
      AttachmentSource.FILES -> attachmentPresenter.pickFile()
    }
  }

  /**
   * Every typing event cancels the pending hide and reschedules it, so the indicator stays visible
   * while events keep arriving less than 3000 ms apart.
   */
  override fun showTyping(name: String?) {
    uiHandler.removeCallbacks(typingStopRunnable)

    (adapter as ChatMessagesAdapter?)
      ?.showTyping(name)

    uiHandler.postDelayed(typingStopRunnable, TYPING_TIMESPAN_MILLIS)
  }

  /**
   * While blocked, the attachment button, the message field and the send button all open the
   * unblock dialog instead of acting.
   */
  override fun onClick(v: View) {
    when (v.id) {
      ChatR.id.fcm_btn_add_attachment -> {
        if (blocked) {
          showUnblockDialog()
        } else {
          showAttachmentSourceDialog()
        }
      }
      ChatR.id.fcm_et_message -> {
        if (blocked) {
          showUnblockDialog()
        }
      }
      // The field is cleared only after its text has been passed to the sender delegate.
      ChatR.id.fcm_btn_send -> {
        if (!blocked) {
          presenter
            .chatMessagesSenderDelegate
            .sendMessage(messageEditText.textString())

          messageEditText.setText(null)
        } else {
          showUnblockDialog()
        }
      }
    }
  }

  override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
    return emptyList()
  }

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    // A plain LinearLayoutManager with the default vertical orientation; the list has no item
    // decorations.
    return object : LinearLayoutManager(requireContext()) {}
  }

  override fun createAdapter(): ChatMessagesAdapter {
    return ChatMessagesAdapter(requireContext(), this, chatRoomState)
  }

  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (v.id == ChatR.id.fcm_et_message && hasFocus && blocked) {
      showUnblockDialog()
    }
  }

  /**
   * Calls setRefreshing only when the spinner disagrees with isLoading, which avoids redundant
   * updates.
   */
  private fun syncRefreshState(fragment: PatientChatMessagesFragment) {
    if (fragment.refreshLayout.isRefreshing != fragment.isLoading()) {
      fragment.refreshLayout.setRefreshing(fragment.isLoading())
    }
  }

  override fun isLoading() = refreshing

  override fun initViews() {
    super.initViews()

    RefreshLayoutStyler.applyStyle(refreshLayout)

    refreshLayout.setOnRefreshListener(this)
  }

  /**
   * Only "doctor" gets the doctor illustration; "clinic" and every other type get the clinic one.
   */
  fun updateEmptyState() {
    when (roomType) {
      DOCTOR_TYPE -> {
        emptyText.text = getString(CoreR.string.empty_dialog_doctor_message)
        emptyImage.setImageResource(IllustrationsR.drawable.ph_empty_doctor_chat)
      }
      else -> {
        emptyText.text = getString(CoreR.string.empty_dialog_clinic_message)
        emptyImage.setImageResource(IllustrationsR.drawable.ph_empty_clinic_chat)
      }
    }
  }

  /**
   * Does nothing without a URI; a missing name falls back to the URI's last path segment, and the
   * !! throws if that segment is null too.
   */
  fun saveAttachment() {
    fileUri?.let {
      val uri = Uri.parse(it)

      val name = fileName ?: uri.lastPathSegment!!

      fileSaver.save(name, fileUri!!, EXTRA_MESSAGES_PATH)
    }
  }

  private fun showAttachmentSourceDialog() {

    AttachmentSourceDialogFragment()
      .show(
        childFragmentManager,
        EXTRA_DIALOG_ATTACHMENT_SOURCE
      )
  }

  /**
   * The dialog message is chosen by room type, with a generic text for types other than doctor and
   * clinic; confirmation returns through onDialogConfirmed with REQUEST_UNBLOCK_CHAT.
   */
  fun showUnblockDialog() {

    ConfirmDialogFragment
      .newInstance(
        id = REQUEST_UNBLOCK_CHAT,
        titleRes = CoreR.string.title_dialog_confirm_chat_unblock,
        messageRes = when (roomType) {
          DOCTOR_TYPE -> CoreR.string.message_dialog_confirm_doctor_chat_unblock
          CLINIC_TYPE -> CoreR.string.message_dialog_confirm_clinic_chat_unblock
          else -> CoreR.string.message_dialog_confirm_chat_unblock
        },
        positiveRes = CoreR.string.ok,
        negativeRes = CoreR.string.cancel
      )
      .show(
        childFragmentManager,
        EXTRA_DIALOG_CONFIRM_CHAT_UNBLOCK
      )
  }

  override fun markMessageRead(model: Long) {
    presenter
      .chatMessageListDelegate
      .markMessageRead(model)
  }

  /**
   * Copies the picked image into chatImageDir through the activity's content resolver via the
   * sender delegate.
   */
  private fun uploadImage(imageUri: Uri) {
    showMessage(CoreR.string.file_upload_started)

    presenter.chatMessagesSenderDelegate
      .sendImage(
        chatImageDir!!,
        imageUri,
        requireActivity().contentResolver
      )
  }

  private fun onMessageTextChanged(fragment: PatientChatMessagesFragment, text: String) {
    // The send button is enabled only while the field has text.
    fragment.sendButton.isEnabled = text.isNotEmpty()
  }

  private fun onTypingTextChanged(fragment: PatientChatMessagesFragment, text: String) {
    fragment.presenter
      .chatMessagesTypingDelegate
      .onTyping()
  }

  /**
   * Two observers on the same field: the first reacts to every change, the second passes
   * TYPING_THROTTLE_MILLIS and 1 and reports typing to the typing delegate.
   */
  fun observeMessageInput() {
    messageEditText
      .observeTextChanges(
        viewLifecycleOwner.lifecycleScope,
        { onMessageTextChanged(this, it) }
      )

    messageEditText
      .observeTextChanges(
        viewLifecycleOwner.lifecycleScope,
        { onTypingTextChanged(this, it) },
        TYPING_THROTTLE_MILLIS,
        1
      )
  }

  // Clears the notifications of the current chat inside a single transaction
  private fun clearNotifications() {
    // The Realm instance is closed by use; on failure, an open transaction is cancelled and the
    // error is rethrown to the caller, here onStart. The chat id falls back to -2 when the
    // argument is missing.
    Realm.getDefaultInstance().use { realm ->
      try {
        realm.beginTransaction()
        NewChatMessageNotificationModel.clearByChatId(
          realm,
          arguments?.getLong(
            EXTRA_CHAT_ID,
            CHAT_ROOM_ID_NOT_SET
          ) ?: CHAT_ROOM_ID_NOT_SET
        )
        realm.commitTransaction()
      } catch (e: Throwable) {
        if (realm.isInTransaction()) {
          realm.cancelTransaction()
        }
        throw e
      }
    }
  }

  override fun onStart() {
    super.onStart()

    // Pairs with the unregister in onStop; a null filter means setupRoomActions has not run.
    if (receiverFilter != null) {
      broadcastManager.registerReceiver(socketReceiver, receiverFilter!!)
    }

    clearNotifications()
  }

  override fun onStop() {
    // Unregisters before the base stop so no socket broadcast reaches a stopped fragment.
    broadcastManager.unregisterReceiver(socketReceiver)

    super.onStop()
  }

  private fun stopTypingIndicator(fragment: PatientChatMessagesFragment) {
    (fragment.adapter as ChatMessagesAdapter?)
      ?.hideTyping()
  }

  /**
   * Keys, actions, delays and tags used only inside this fragment.
   */
  companion object {
    private const val EXTRA_CHAT_ID = "extra::chat_id"
    private const val EXTRA_USER_ID = "extra::user_id"

    private const val ACTIVE_CHAT = "chat_room_state::active_chat"
    /**
     * Stored in Chest as the active chat id whenever no chat is resumed.
     */
    private const val CHAT_ROOM_ID_NOT_SET = -2L

    private const val ROOM_UPDATE_FINISHED_OUT_STATE = "ROOM_UPDATE_FINISHED_OUT_STATE"
    private const val FILE_NAME_OUT_STATE = "FILE_NAME_OUT_STATE"
    private const val FILE_URI_OUT_STATE = "FILE_URI_OUT_STATE"
    private const val SOCKETS_START_ID_OUT_STATE = "SOCKETS_START_ID_OUT_STATE"

    private const val PING = "socket_service::action:ping"
    private const val SOCKET_CONNECTED = "socket_service::action::socket_connected"
    private const val MESSAGE_READ = "socket_service::action::message_read"

    /**
     * Request code identifying the unblock confirmation in onDialogConfirmed.
     */
    private const val REQUEST_UNBLOCK_CHAT = 66

    /**
     * Hide delay for the typing indicator, throttle for outgoing typing events, and delay before
     * syncing the refresh spinner.
     */
    private const val TYPING_TIMESPAN_MILLIS = 3000L
    private const val TYPING_THROTTLE_MILLIS = 250L
    private const val REFRESH_SYNC_DELAY_MILLIS = 512L

    private const val DOCTOR_TYPE = "doctor"
    private const val CLINIC_TYPE = "clinic"

    private const val EXTRA_DIALOG_ATTACHMENT_SOURCE = "attachment_source_dialog_fragment_tag"
    private const val EXTRA_DIALOG_FAILED_MESSAGE = "failed_message_dialog_fragment_tag"
    private const val EXTRA_DIALOG_CONFIRM_CHAT_UNBLOCK = "confirm_chat_unblock_fragment_dialog_tag"

    /**
     * Passed as the third argument to FileSaver.save for every downloaded attachment.
     */
    private const val EXTRA_MESSAGES_PATH = "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f"

    /**
     * Name of the cache subdirectory for chat images, resolved by FileUtils.getCacheIoDir.
     */
    private const val CACHE_DIR_CHAT_IMAGES = "chat_images"
  }
}
