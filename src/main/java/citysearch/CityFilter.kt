package citysearch

/** Which cities the city search lists. */
enum class CityFilter { Default }
