/*
 * Turns a semicolon-separated file listing from an HTTP response into TimePart entries and appends
 * them to the owner fragment's timeParts2. The list is not cleared first, so new entries add to
 * whatever the owner already holds. Each non-blank entry is either a path followed by '-' and an
 * end time, or a bare path whose end comes from the next entry. Parsing and time arithmetic go
 * through OldHiVideoTimeFragment helpers.
 */
package cn.com.privemex.exoplayer.hi

import com.google.gson.Gson
import unnamed.HttpUtil
import unnamed.Logger2
import unnamed.TimePart

class EmrSuccessCallback(private val owner: OldHiVideoTimeFragment, private val updateDayParts: Boolean): HttpUtil.HttpCallback{
    override fun onSuccess(data: Any?) {
        Logger2.e("ddd2:$data")
        val split = data.toString().split(";").filter {
            it.isNotBlank()
        }
        split.forEachIndexed { index, s ->
            if (s.isNotEmpty() && s.contains("-")){
                val part = TimePart()
                val d = s.split("-")[0]
                part.setPath("http://192.168.0.1/" + d)
                // The fourth '/' segment holds the file name, and its first four '_' pieces form
                // the start time. For example, x/y/z/A_B_C_D_E gives A_B_C_D. Fewer segments or
                // pieces throw.
                val s1 = d.split("/")[3]
                val s2 = s1.split("_")
                part.setStartTime(owner.parseFileTime("${s2[0]}_${s2[1]}_${s2[2]}_${s2[3]}"))

                // The text after the first '-' is parsed as the end time.
                part.setEndTime(owner.parseFileTime(s.split("-")[1]))

                val duration: Long = owner.secondsBetween(part.getStartTime(), part.getEndTime())

                part.setDateString(owner.formatDate(part.getStartTime()))
                part.setDuration(duration.toInt())
                part.setRecordType(1)
                part.setVisible(1)
                // Spans longer than 10 minutes are kept, but their end is cut to one minute after
                // the start.
                if (!owner.isMoreThanMinutes(part.getStartTime(), part.getEndTime(), 10L)) {
                    owner.timeParts2.add(part)
                } else {
                    part.setEndTime(owner.addSecondsToDate(part.getStartTime(), 60))
                    owner.timeParts2.add(part)
                }
            }else{
                val part = TimePart()
                part.setPath("http://192.168.0.1/$s")

                val split1 = owner.extractFileNameFromPath(s).split("_")
                part.setStartTime(owner.parseFileTime("${split1[0]}_${split1[1]}_${split1[2]}_${split1[3]}"))

                // The next entry's file name marks where this one ends
                if (index + 1 < split.size){
                    val split2 = owner.extractFileNameFromPath(split[index + 1]).split("_")
                    part.setEndTime(owner.parseFileTime("${split2[0]}_${split2[1]}_${split2[2]}_${split2[3]}"))
                }else{
                    // The last bare entry has no next entry, so its end is its own start plus 30
                    // seconds.
                    val split2 = owner.extractFileNameFromPath(s).split("_")
                    val other = owner.addSecondsToTime("${split2[0]}_${split2[1]}_${split2[2]}_${split2[3]}", 30)
                    part.setEndTime(owner.parseFileTime(other))
                }
                // A bare entry with a null end time is dropped.
                if (part.getEndTime() != null) {
                    val json = Gson().toJson(part)
                    Logger2.e(json)
                    val duration: Long = owner.secondsBetween(part.getStartTime(), part.getEndTime())
                    part.setDateString(owner.formatDate(part.getStartTime()))
                    part.setChannel(0)
                    part.setDuration(duration.toInt())
                    part.setRecordType(1)
                    part.setVisible(1)
                    // Bare entries use a 6-minute limit, not the 10 minutes used above.
                    if (!owner.isMoreThanMinutes(part.getStartTime(), part.getEndTime(), 6L)) {
                        owner.timeParts2.add(part)
                    } else {
                        part.setEndTime(owner.addSecondsToDate(part.getStartTime(), 60))
                        owner.timeParts2.add(part)
                    }
                }
            }
        }
        // Runs once after all entries are handled and passes on the flag given at construction.
        owner.updateDayPartsOf(updateDayParts)
    }

    override fun onError(t: String?) {
        Logger2.e("emr-OnError：$t")
    }
}
