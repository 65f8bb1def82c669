/*
 * A value holding a settings row's logo and text resource ids and an item id; equals, hashCode and
 * toString all use the three fields.
 */
package app.ui;

public final class SettingItem {
    public final int logo;
    public final int text;

    public final int itemId;

    public SettingItem(int logo, int text, int itemId) {
        this.logo = logo;
        this.text = text;
        this.itemId = itemId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof SettingItem)) {
            return false;
        }
        SettingItem that = (SettingItem) other;
        if (this.logo != that.logo) {
            return false;
        }
        if (this.text != that.text) {
            return false;
        }
        if (this.itemId != that.itemId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash taken in field order: logo 1, text 2 and itemId 3 give (1 * 31 + 2)
        // * 31 + 3 = 1026.
        int result = this.logo;
        result = 31 * result + this.text;
        result = 31 * result + this.itemId;
        return result;
    }

    @Override
    public final String toString() {
        // Prints the class as "Setting" and the itemId field as "id".
        return "Setting(logo=" + this.logo + ", text=" + this.text + ", id=" + this.itemId + ')';
    }
}
