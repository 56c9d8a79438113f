/*
 * Pairs a ListItem with the ListModel that formats it, plus optional text and value overrides.
 * getText falls back to the model's summary while no text is set. A non-null value makes
 * findMatchingId skip the entry outside debug mode.
 */
package render;

public class ListEntry {
	public String text = null;

	public String value = null;

	public ListModel model;

	public ListItem item;

	public ListEntry(ListModel model, ListItem item) {
		this.model = model;
		this.item = item;
	}

	public String getPrefixedName() {
		return model.getPrefixedName(item);
	}

	public String getLabel() {
		return model.getLabel(item);
	}

	public ListItem getItem() {
		return item;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text == null ? model.getSummary(item) : text;
	}

	public boolean hasValue() {
		return value != null;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setText(String text) {
		this.text = text;
	}
}
