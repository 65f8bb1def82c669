package app.camera;

import parsing.FormatParseException;

public final class PosStringReader {

    public char current() {
        return this.position < this.text.length() ? this.text.charAt(this.position) : '\u0000';
    }


    public char charAt(final int n) {
        return n < this.text.length() ? this.text.charAt(n) : '\u0000';
    }

    // reads decimal digits at the current position, clamped to [0, n]
    public int parseNumber(int n, String message) throws FormatParseException {

        int tmp='0';
        char ch2 = charAt(position);
        int dd = 0;

        boolean flag=false;

        while(48 <= ch2 && ch2 <= 57) {
            flag = true;
            dd = dd * 10 + (ch2 - tmp);
            position++;
            ch2 = charAt(this.position);
        }

        if (!flag) {
            throw new FormatParseException(message, 5);
        } else {
            if (dd > n) {
                dd = n;
            } else if (dd < 0) {
                dd = 0;
            }

            return dd;
        }
    }

    public boolean hasMore() {
        return position < this.text.length();
    }

    public void advance() {
        position++;
    }

    public String text;
    public int position;
}
