package com.alnelio.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN for the SMS gateway: no message leaves this machine. Each code is a random 4-digit
 * number per phone; the "sent" message goes to an in-memory outbox that is printed to stdout, read by
 * tests through {@link #lastCode(String)} and served by GET /sms/outbox.
 */
public class SmsGateway {

    public static final class Message {
        public final String phone;
        public final String text;
        public final long time;

        Message(String phone, String text, long time) {
            this.phone = phone;
            this.text = text;
            this.time = time;
        }
    }

    private final Random random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Message> outbox = new ArrayList<>();

    public synchronized String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        Message message = new Message(phone, "【农田管家】您的验证码是" + code + "，请勿泄露。", System.currentTimeMillis());
        outbox.add(message);
        System.out.println("[sms outbox] " + phone + ": " + message.text);
        return code;
    }

    /** True when the code is the last one sent to the phone; a matching code is used up. */
    public synchronized boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Message message = outbox.get(i);
            if (message.phone.equals(phone)) {
                return message.text.substring(message.text.lastIndexOf('是') + 1, message.text.lastIndexOf('是') + 5);
            }
        }
        return null;
    }

    public synchronized List<Message> outbox() {
        return new ArrayList<>(outbox);
    }
}
