/*
 * Holds a room tag's numeric id, display name and type string.
 */
package app.lantaren.adapter

class RoomTag(
    val id:Int,
    val name:String,
    val type:String
){
    companion object
}
