// Part of the Android-Image-Cropper stand-in (com.theartofdev.edmodo.cropper).
package com.theartofdev.edmodo.cropper;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the Android-Image-Cropper stand-in: turns SVG path data (the "d" of a path, as the
 * shape list holds it) into a Path. Knows M, L, H, V, C and Z, absolute (upper case) and relative
 * (lower case); numbers after a command repeat it, and after M they draw lines.
 */
final class PathDataParser {
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcZz]|-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private PathDataParser() {
    }

    static Path parse(String data) {
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(data);
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        Path path = new Path();
        float x = 0, y = 0, startX = 0, startY = 0;
        char command = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (Character.isLetter(token.charAt(0))) {
                command = token.charAt(0);
                i++;
                if (command == 'Z' || command == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                }
                continue;
            }
            boolean relative = Character.isLowerCase(command);
            float dx = relative ? x : 0, dy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = dx + num(tokens, i++);
                    y = dy + num(tokens, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = dx + num(tokens, i++);
                    y = dy + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = dx + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = (relative ? y : 0) + num(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'C':
                    float x1 = dx + num(tokens, i++), y1 = dy + num(tokens, i++);
                    float x2 = dx + num(tokens, i++), y2 = dy + num(tokens, i++);
                    x = dx + num(tokens, i++);
                    y = dy + num(tokens, i++);
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    break;
                default:
                    i++;
            }
        }
        return path;
    }

    private static float num(List<String> tokens, int i) {
        return Float.parseFloat(tokens.get(i));
    }
}
