package e1

/** The bottom sheet state under the name half of the destination entries use. */
typealias a3_2 = bottomsheet.BottomSheetState
