/*
 * Plain record for one list element. The id is fixed at construction; callers set the name, label,
 * index and the remaining public fields.
 */
package render;

public class ListItem {
	public String name;
	public String label;

	public int kind = 0;
	public int index = -1;
	public long stamp = -1;
	public int date = 0;
	public long time = 0;
	public boolean selected = false;
	public RenderContext context;
	public int itemId;

	public ListItem(RenderContext context, int id) {
		this.context = context;
		this.itemId = id;
	}

	public String getLabel() {
		return label;
	}

	public int getId() {
		return itemId;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}
}
