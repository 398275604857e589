package cn.lannenia.maybe.event;

/**
 * Posted when a profile save makes the user's information complete.
 */
public class InfoCompletePayload {
}
