package app.events;

import app.chat.MessageItem2;

import java.util.List;

public class ThreeListPayload {
    public List<MessageItem2> first;
    public List<MessageItem2> second;
    public List<MessageItem2> third;

    public ThreeListPayload(List<MessageItem2> first, List<MessageItem2> second, List<MessageItem2> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
