package cn.lannenia.maybe.event;

/**
 * Posted after the user's edited information was saved.
 */
public class UserInfoUpdatedPayload {
}
