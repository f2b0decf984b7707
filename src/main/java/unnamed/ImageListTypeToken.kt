/*
 * Carries the List<String> generic type so Gson can parse image lists.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ImageListTypeToken : TypeToken<List<String>>()
