package com.fenterex.cards.web;

import com.fenterex.async.PairConsumer;

final class CardsJsHandler extends PairConsumer {
    private static final String[] STRINGS;
    
    final CardsWebViewFragment fragment;
    
    CardsJsHandler(CardsWebViewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(Object first, Object second) {
        // Called with each load error of the web view; both arguments are ignored. The error page
        // is shown before the failure is reported with the card's initial URL and host.
        CardsWebViewFragment.showErrorPage(this.fragment);
        
        this.fragment.metrics
                .event(STRINGS[1])
                .put(STRINGS[2], this.fragment.initialUrl)
                .put(STRINGS[3], CardWebView.extractHost(this.fragment.initialUrl))
                .send();
    }
    
    static {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                "00080001800002500173002430011900180000860015000239001150016200086001560022500123001700001900190",
                "000710014800058", "000860016900027001870023300124"};
        // each character is stored as a five-digit code, XORed with a key chosen by its position
        for (int index = 1; index < STRINGS.length; index++) {
            String encoded = STRINGS[index];
            String decoded = "";
            // Only whole five-digit groups are read, so 10 digits yield 2 characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Keys repeat every five characters: 18, 198, 118, 218, 128.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 198;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 218;
                        break;
                    case 4:
                        key = 128;
                        break;
                    case 5:
                        key = 62;
                        break;
                    default:
                        key = 18;
                        break;
                }
                decoded = decoded + (char) (key ^ code);
            }
            STRINGS[index] = decoded;
        }
    }
}
