package app.config.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.assets.unpack.AppLogger;

public class ConfigResponse
{
    /**
     * Log tag
     */
    public String tag;

    public int status;

    public int count;

    public Limits primaryLimits;

    public Limits secondaryLimits;

    public GroupList groups;

    public List<Item> items;

    public HashMap<String, Item> itemsByCode;

    public ConfigResponse(JSONObject jsonObject)
    {
        this.tag = ConfigResponse.class.getSimpleName();

        if (jsonObject == null)
        {
            AppLogger.warn(tag, Base64DecryptUtils.decrypt(new byte[] {}, 94));
            return;
        }

        try
        {
            status = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] { -119, -27, -116, -17, -124, -37, -74, -41, -81 }, 234));
            count = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 149));

            // Read but not kept
            jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 235));
            jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 33));

            JSONObject jsonPrimary = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[] {}, 120));
            if (jsonPrimary != null)
            {
                primaryLimits = new Limits(jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[] {}, 161)));
            }

            JSONObject jsonSecondary = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 203));
            if (jsonSecondary != null)
            {
                secondaryLimits = new Limits(jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 124)));
            }

            JSONArray jsonGroups = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 122));
            if (jsonGroups != null)
            {
                groups = new GroupList(jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[] {}, 13)));
            }

            JSONArray jsonItems = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[] {}, 163));

            items = new ArrayList<Item>();
            itemsByCode = new HashMap<String, Item>();

            if (jsonItems != null && jsonItems.length() > 0)
            {
                for (int i = 0; i < jsonItems.length(); i++)
                {
                    JSONObject item = jsonItems.getJSONObject(i);
                    Item newItem = new Item(item);

                    itemsByCode.put(Item.getCode(newItem), newItem);
                    items.add(newItem);
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public Limits getPrimaryLimits()
    {
        return primaryLimits;
    }

    public GroupList getGroups()
    {
        return groups;
    }

    public int getCount()
    {
        return count;
    }

    public int getStatus()
    {
        return status;
    }

    public Limits getSecondaryLimits()
    {
        return secondaryLimits;
    }

    public class Item
    {
        public String code;

        public int kind;

        public int priority;

        public int startTime;

        public int endTime;

        public int rank;

        public int minLevel;

        public int weight;

        public int duration;

        public int delay;

        public int maxLevel;

        public int minCount;

        public int maxCount;

        public Item(JSONObject jsonObject)
        {
            code = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 70));
            kind = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 132));

            weight = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 173), -1);
            startTime = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 34), -1);
            endTime = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 213), -1);

            priority = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 10), -1);
            rank = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 80), -1);
            minLevel = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 122), -1);
            maxCount = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 81), -1);
            minCount = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 29), -1);
            maxLevel = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 83), -1);

            delay = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 226));
            duration = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 38));
        }

        public static String getCode(Item item)
        {
            return item.code;
        }
    }

    public class Group
    {
        public String name;

        public Item item;

        public Group(JSONObject jsonObject)
        {
            name = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 130));
            item = new Item(jsonObject);
        }
    }

    public class GroupList
    {
        public List<Group> groups;

        public HashMap<String, Group> groupsByName;

        public GroupList(JSONArray jsonArray)
        {
            groups = new ArrayList<Group>();
            groupsByName = new HashMap<String, Group>();

            try
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject temp = jsonArray.getJSONObject(i);

                    Group newGroup = new Group(temp);

                    groups.add(newGroup);
                    groupsByName.put(newGroup.name, newGroup);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    public class Limits
    {
        public int start;

        public int end;

        public int step;

        public int soft;

        public int hard;

        public int high;

        public int low;

        public Limits(JSONObject jsonObject)
        {
            start = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 60));

            end = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 91), -1);
            low = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 220), -1);
            high = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 206), -1);

            soft = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 173), -1);
            hard = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 182));
            step = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[] {}, 102));
        }
    }
}
