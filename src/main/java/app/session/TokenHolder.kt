package app.session

/**
 * Holds the id of the Flutter patch in use, sent by FlutterPatchHeaderProvider; null while no patch
 * is applied.
 */
object TokenHolder {
    var token: String? = null
}
