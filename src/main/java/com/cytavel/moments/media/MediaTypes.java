/*
 * Maps media type codes 1, 2 and 3 to names; any other code, such as 0, gets "img" like code 1.
 */
package com.cytavel.moments.media;

public final class MediaTypes {

    public static String typeName(int type) {

        switch (type) {
            case 1:
                return "img";
            case 2:
                return "video";
            case 3:
                return "music";
            default:
                return "img";
        }
    }

}
