/*
 * Rebuilds the owner fragment's timeParts2 from a semicolon-separated file listing in an HTTP
 * response, then asks the owner to refresh its day parts. Each non-blank entry is either
 * path-end-channel, which gives start, end and channel directly, or a bare path whose end is taken
 * from the following entry. All parts get record type 0. Parsing and time arithmetic go through
 * OldHiVideoTimeFragment helpers.
 */
package cn.com.privemex.exoplayer.hi

import com.google.gson.Gson
import unnamed.HttpUtil
import unnamed.Logger2
import unnamed.TimePart

class NormalDataSuccessCallback(private val owner: OldHiVideoTimeFragment): HttpUtil.HttpCallback{
    override fun onSuccess(data: Any?) {
        // Clearing before parsing means entries from an earlier response never mix with these.
        owner.timeParts2.clear()//每次都是最新的清单
        val split = data.toString().split(";").filter {
            it.isNotBlank()
        }
        split.forEachIndexed { index, s ->
            if (s.isNotEmpty() && s.contains("-")) {
                val part = TimePart()
                val d = s.split("-")[0]
                part.setPath("http://192.168.0.1/" + d)
                // The start time comes from the first four '_' pieces of the fourth '/' segment.
                // For example, x/y/z/A_B_C_D_E gives A_B_C_D.
                val s1 = d.split("/")[3]
                val s2 = s1.split("_")
                part.setStartTime(owner.parseFileTime("${s2[0]}_${s2[1]}_${s2[2]}_${s2[3]}"))

                part.setEndTime(owner.parseFileTime(s.split("-")[1]))

                val duration: Long = owner.secondsBetween(part.getStartTime(), part.getEndTime())

                part.setDateString(owner.formatDate(part.getStartTime()))
                // The third '-' field is the channel, and a missing or non-numeric one throws.
                part.setChannel(s.split("-")[2].toInt())
                part.setDuration(duration.toInt())
                part.setRecordType(0)
                part.setVisible(1)
                // Here, spans over 6 minutes are cut to 60 seconds after the start.
                if (!owner.isMoreThanMinutes(part.getStartTime(), part.getEndTime(), 6L)) {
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
                    // With no following entry, the last bare file is assumed to last 3 minutes.
                    val split2 = owner.extractFileNameFromPath(s).split("_")
                    val other = owner.addMinutesToTime("${split2[0]}_${split2[1]}_${split2[2]}_${split2[3]}", 3)
                    part.setEndTime(owner.parseFileTime(other))
                }
                // Bare entries with a null end time are not added.
                if (part.getEndTime() != null) {
                    val json = Gson().toJson(part)
                    Logger2.e(json)
                    val duration: Long = owner.secondsBetween(part.getStartTime(), part.getEndTime())
                    part.setDateString(owner.formatDate(part.getStartTime()))
                    part.setChannel(0)
                    part.setDuration(duration.toInt())
                    part.setRecordType(0)
                    part.setVisible(1)
                    // Bare entries allow up to 10 minutes before the same one-minute cut.
                    if (!owner.isMoreThanMinutes(part.getStartTime(), part.getEndTime(), 10L)) {
                        owner.timeParts2.add(part)
                    } else {
                        part.setEndTime(owner.addSecondsToDate(part.getStartTime(), 60))
                        owner.timeParts2.add(part)
                    }
                }
            }
        }
        // Called once, after the whole list is rebuilt.
        owner.updateDayPartsOf()
    }

    override fun onError(t: String?) {
        Logger2.e("getdirfilelist-OnError：$t")
    }
}
