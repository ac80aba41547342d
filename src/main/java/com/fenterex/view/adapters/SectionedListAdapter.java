/*
 * Combines several child adapters into one list, where each child forms a section that may start
 * with a one-row title header. Sections sit in an ordered list, and their titles are mirrored in
 * an ArrayAdapter that renders the headers. The add and remove methods update both lists and
 * register one shared observer on each distinct child adapter. A flat position is resolved by
 * walking the sections in order, skipping empty ones and subtracting each section's
 * header-plus-items size until the position falls inside one. Any change a child adapter reports
 * makes this adapter notify its own observers.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.R;

public class SectionedListAdapter extends BaseAdapter
{
  /**
   * Index 0 stays as written; the static initializer replaces every later entry in place before
   * any instance exists, and getView reads index 1.
   */
  private static final String[] ENCODED_STRINGS;
  /**
   * Holds section titles in the same order as sections, because getView renders each header by
   * index through this adapter.
   */
  private final ArrayAdapter headers;
  private final List sections;
  /**
   * Set only in the constructor here; when it is false, no header row is counted or shown.
   */
  private boolean showHeaders;
  /**
   * A single observer instance is shared by every child adapter, so watchAdapter and
   * unwatchAdapter guard against registering it twice or dropping it early.
   */
  private final ChangeObserver observer;

  static
  {
    ENCODED_STRINGS = new String[] {"Only skids can't get plaintext. Credits to Sample Author.",
        "0019900108002100002800086001990010900207000280008500217001220020100029000790019900122002100001200088001950011700202"};
    // Every entry after the first is a run of five-digit codes, each XORed with a key cycling by position
    for (int index = 1; index < ENCODED_STRINGS.length; index++)
    {
      String encoded = ENCODED_STRINGS[index];
      String decoded = "";
      // The bound length - 4 drops any trailing group shorter than five digits.
      for (int offset = 0; offset < encoded.length() - 4; offset += 5)
      {
        // Each five-digit decimal group becomes one char code before the XOR.
        char code = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
        int key;
        // The key is chosen by group index modulo 5, so the key pattern repeats every five groups,
        // and group 0 takes the default branch.
        switch (offset / 5 % 5) {
          case 1:
            key = 57;
            break;
          case 2:
            key = 134;
            break;
          case 3:
            key = 83;
            break;
          case 4:
            key = 27;
            break;
          case 5:
            key = 194;
            break;
          default:
            key = 134;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ code));
      }
      // The decoded text replaces the entry, so later reads get the converted value.
      ENCODED_STRINGS[index] = decoded;
    }
  }

  public SectionedListAdapter(Context context)
  {
    this.sections = new ArrayList();

    this.observer = new ChangeObserver();

    this.showHeaders = true;

    // The header ArrayAdapter inflates this layout for each title, so header rows come from its
    // getView.
    this.headers = new ArrayAdapter(context, R.layout.list_talk_to_header);
  }

  /**
   * A null adapter is silently ignored, and a duplicate title creates a separate section.
   */
  public final void addSection(String section, Adapter adapter)
  {
    if (adapter != null)
    {
      this.headers.add(section);
      // Runs before the section is added, so watchAdapter's scan finds only earlier uses of the
      // same adapter instance.
      watchAdapter(adapter);
      this.sections.add(new Section(section, adapter, true));
    }
  }

  public final void addSection(String section, Adapter adapter, boolean shouldShowHeader)
  {
    if (adapter != null)
    {
      this.headers.add(section);
      watchAdapter(adapter);
      this.sections.add(new Section(section, adapter, shouldShowHeader));
    }
  }

  public final void addSectionFirst(String section, Adapter adapter)
  {
    if (adapter != null)
    {
      // Inserting at 0 in both lists keeps header indices aligned with section indices.
      this.headers.insert(section, 0);
      watchAdapter(adapter);
      this.sections.add(0, new Section(section, adapter, true));
    }
  }

  public final void addHeaderlessSectionFirst(String section, Adapter adapter)
  {
    if (adapter != null)
    {
      this.headers.insert(section, 0);
      watchAdapter(adapter);
      this.sections.add(0, new Section(section, adapter, false));
    }
  }

  /**
   * If a section with this title exists, its adapter is swapped in place and keeps its position
   * and header flag; otherwise a new section is appended with its header shown.
   */
  public final void addOrReplaceSection(String section, Adapter adapter)
  {
    if ((section != null) && (adapter != null))
    {
      int sectionPosition = 0;
      boolean sectionShouldShowHeader=true;
      // There is no break, so when titles repeat the last matching section supplies the position
      // and flag.
      for (int i = 0; i < this.sections.size(); i++) {
        if (section.equals(((Section)this.sections.get(i)).title))
        {
          sectionShouldShowHeader = ((Section)this.sections.get(i)).showHeader;
          sectionPosition = i;
        }
      }
      if (this.getSectionAdapter(section) != null) {
        int headerPosition = this.headers.getPosition(section);
        this.headers.remove(section);
        // The old section is removed before unwatchAdapter runs, so the scan no longer sees it and
        // the observer is dropped unless another section still uses that adapter.
        unwatchAdapter(((Section)this.sections.remove(sectionPosition)).adapter);
        // The title is reinserted at its previous index so the header keeps its slot.
        this.headers.insert(section, headerPosition);
        watchAdapter(adapter);
        this.sections.add(sectionPosition, new Section(section, adapter, sectionShouldShowHeader));
      } else {
        this.headers.add(section);
        watchAdapter(adapter);
        this.sections.add(new Section(section, adapter, sectionShouldShowHeader));
      }
    }
  }

  public final void addHeaderlessSection(String section, Adapter adapter)
  {
    if (adapter != null)
    {
      this.headers.add(section);
      watchAdapter(adapter);
      this.sections.add(new Section(section, adapter, false));
    }
  }

  public final void removeSection(String section)
  {
    if (section != null)
    {
      // Removes every header with this title, then removes matching sections from the back so the
      // remaining indices stay valid.
      while (this.headers.getPosition(section) >= 0)
        this.headers.remove(section);
      for (int i = this.sections.size() - 1; i >= 0; i--)
        if (section.equals(((Section)this.sections.get(i)).title))
          unwatchAdapter(((Section)this.sections.remove(i)).adapter);
    }
  }

  /**
   * Returns the adapter of the first section with this title, or null for a null or unknown title.
   */
  public final Adapter getSectionAdapter(String section)
  {
    if (section != null)
    {
      for (int i = 0; i < this.sections.size(); i++)
        if (section.equals(((Section)this.sections.get(i)).title))
          return ((Section)this.sections.get(i)).adapter;
      return null;
    }
    return null;
  }

  /**
   * Sums header rows and item counts. With sections of 3 and 0 items and headers shown, the result
   * is (1+3)+(0+0)=4, because an empty section gets no header.
   */
  public int getCount()
  {
    int result = 0;

    for (int i = 0; i < this.sections.size(); i++)
    {
      Section section = (Section)this.sections.get(i);
      Adapter adapter = section.adapter;

      result += ((shouldShowHeader(section)) ? 1 : 0);

      if (adapter.getCount() > 0)
        result += adapter.getCount();
    }
    return result;
  }

  /**
   * Returns the title String for a header row, the child's item for an item row, or null past the
   * end.
   */
  public Object getItem(int position)
  {
    for (int i = 0; i < this.sections.size(); i++)
    {
      Section section = (Section)this.sections.get(i);
      Adapter adapter = section.adapter;

      if (adapter.getCount() == 0) {
        continue;
      }

      int size = adapter.getCount() + (shouldShowHeader(section) ? 1 : 0);

      // Position is relative to the current section here, so 0 means its header row.
      if ((position == 0) && (shouldShowHeader(section))) {
        return section.title;
      }

      if (position < size)
      {
        // Example: with A holding 2 items and B holding 3, and headers shown, position 3 subtracts
        // A's size 3 to become 0 and returns B's title; position 4 becomes 1 and returns B's item
        // 0.
        return adapter.getItem(position - ((shouldShowHeader(section)) ? 1 : 0));
      }

      position -= size;
    }
    return null;
  }

  /**
   * Uses the flat row position as the id.
   */
  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Type 0 is reserved for headers, and each section's child types get their own range after it,
   * counted even for empty sections.
   */
  public int getViewTypeCount()
  {
    int result = 1;

    for (int i = 0; i < this.sections.size(); i++)
    {
      Section section = (Section)this.sections.get(i);
      result += section.adapter.getViewTypeCount();
    }

    return result;
  }

  /**
   * Header rows return 0, and item rows return 1 plus the type counts of all earlier sections plus
   * the child's own type. Example: if A has 2 types and B has 1, a B row of child type 0 gives
   * 1+2+0=3. Past the end the result is -1.
   */
  public int getItemViewType(int position)
  {
    int numHeaderTypes = 0;
    int numItemTypes = 1;
    int countSum = 0;

    for (Section section : (List<Section>) this.sections)
    {
      int numPositions = position - countSum;

      Adapter adapter = section.adapter;

      if (adapter.getCount() == 0) {
        // An empty section occupies no rows but still reserves its type range, which matches
        // getViewTypeCount.
        numItemTypes += adapter.getViewTypeCount();

      }
      else
      {
        boolean shouldShowHeader = shouldShowHeader(section);
        numHeaderTypes = ((shouldShowHeader) ? 1 : 0);

        int size = adapter.getCount() + numHeaderTypes;

        if ((numPositions == 0) && (shouldShowHeader)) {
          return 0;
        }

        if (numPositions < size) {
          return numItemTypes + adapter.getItemViewType(numPositions - numHeaderTypes);
        }

        numItemTypes += adapter.getViewTypeCount();
        // countSum tracks the rows used by earlier sections, so numPositions stays relative to the
        // current section.
        countSum += size;
      }
    }

    return -1;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    // headerIndex advances once per section, empty or not, so it matches the section index in the
    // parallel headers list.
    int headerIndex = 0;

    for (int i = 0; i < this.sections.size(); i++)
    {
      Section section = (Section)this.sections.get(i);
      Adapter adapter = section.adapter;

      if (adapter.getCount() == 0) {
        headerIndex++;
      } else {
        int size = adapter.getCount() + (shouldShowHeader(section) ? 1 : 0);

        if ((position == 0) && (shouldShowHeader(section))) {
          View header = this.headers.getView(headerIndex, convertView, parent);

          // A shown header gets the section header dimension as its height; otherwise it collapses
          // to a 1-pixel row.
          if ((this.showHeaders) && (section.showHeader))
            header.getLayoutParams().height = header.getResources().getDimensionPixelSize(R.dimen.list_section_header_height);
          else {
            header.getLayoutParams().height = 1;
          }
          return header;
        }
        if (position < size)
        {
          View result = adapter.getView(position - ((shouldShowHeader(section)) ? 1 : 0), convertView, parent);
          // An item view with no content description gets the entry at index 1 of ENCODED_STRINGS.
          if(result.getContentDescription()==null) result.setContentDescription(ENCODED_STRINGS[1]);
          return result;
        }

        position -= size;
        headerIndex++;
      }
    }
    return null;
  }

  public boolean isEmpty()
  {
    return getCount() == 0;
  }

  /**
   * Counts one header row for every non-empty section whose header is shown.
   */
  public final Adapter getAdapterAt(int position)
  {
    for (int i = 0; i < this.sections.size(); i++)
    {
      Adapter adapter = ((Section)this.sections.get(i)).adapter;

      // Empty sections are skipped, matching how getItem and getView count rows.
      if (adapter.getCount() == 0)
        continue;
      int size = adapter.getCount() + (shouldShowHeader((Section)this.sections.get(i)) ? 1 : 0);

      // A header row maps to the adapter of the section it heads.
      if (position < size) {
        return adapter;
      }
      position -= size;
    }
    return null;
  }

  /**
   * Registers the shared observer only when no current section already holds this exact adapter
   * instance, so callers must run it before adding the new section.
   */
  private void watchAdapter(Adapter adapter)
  {
    for (int i = 0; i < this.sections.size(); i++)
      if (((Section)this.sections.get(i)).adapter == adapter)
        return;
    adapter.registerDataSetObserver(this.observer);
  }

  /**
   * Unregisters only when no remaining section uses the adapter, so it must run after the section
   * is removed.
   */
  private void unwatchAdapter(Adapter adapter)
  {
    for (int i = 0; i < this.sections.size(); i++)
      if (((Section)this.sections.get(i)).adapter == adapter)
        return;
    adapter.unregisterDataSetObserver(this.observer);
  }

  /**
   * A null or empty child adapter never gets a header, even when both flags are set.
   */
  private boolean shouldShowHeader(Section section)
  {
    return (section != null) && (this.showHeaders) && (section.showHeader) && (section.adapter != null) && (section.adapter.getCount() > 0);
  }

  public boolean isEnabled(int position)
  {
    // Header rows of type 0 are not clickable, while positions past the end return -1 and count as
    // enabled.
    return getItemViewType(position) != 0;
  }

  public boolean hasStableIds() {
    return true;
  }

  final class ChangeObserver extends DataSetObserver
  {
    public final void onChanged() {
      super.onChanged();
      // Any child's change triggers a full refresh of this combined adapter.
      SectionedListAdapter.this.notifyDataSetChanged();
    }
  }

  /**
   * Immutable record of a title, its child adapter and whether that section wants a header.
   */
  private final class Section
  {
    final String title;
    final Adapter adapter;
    final boolean showHeader;

    public Section(String dtitle, Adapter dadapter, boolean dshowHeader)
    {
      this.title = dtitle;
      this.adapter = dadapter;
      this.showHeader = dshowHeader;
    }
  }
}
