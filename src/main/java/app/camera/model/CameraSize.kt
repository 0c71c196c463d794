package app.camera.model

/**
 * A picture or preview size; sizes order by area.
 */
data class CameraSize(val width: Int, val height: Int) : Comparable<CameraSize> {
    fun area(): Int = width * height

    override fun compareTo(other: CameraSize): Int = area().compareTo(other.area())
}
