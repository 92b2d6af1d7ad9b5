/*
 * Shows a bottom sheet listing why a channel or a post was not verified. The caller passes a
 * string list of reason codes and a flag saying whether they are for a channel; the flag picks the
 * heading. Each code is turned into a localized sentence and joined into one numbered,
 * newline-separated text. Channel mode maps every code through getFullErrorMessage, while post
 * mode keeps only five media and caption codes and maps them through getShortErrorMessage.
 */
package channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class RepostMessageSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.bottom_sheet_dialog_repost_message_list,container,false);

        TextView tv_message_list=view.findViewById(R.id.tv_message_list);
        TextView tv_heading=view.findViewById(R.id.tv_heading);
        String final_message="";

        ArrayList channel_repost_message_list=new ArrayList<>();

        // getArguments() must not be null, so the sheet has to be created with an arguments
        // bundle; a missing list comes back null and leaves the text empty.
        channel_repost_message_list=getArguments().getStringArrayList("channel_repost_message_list");

        // Defaults to false, meaning post mode, when the flag is absent.
        boolean is_for_channel=getArguments().getBoolean("is_for_channel",false);

        if(is_for_channel)
        {
            tv_heading.setText(getResources().getString(R.string.channel_not_verified_due_to));
        }
        else
        {
            tv_heading.setText(getResources().getString(R.string.post_not_verified_due_to));
        }

        if (channel_repost_message_list != null)
        {
            // Numbers come from the list position i+1, and the first line has no leading newline;
            // channel codes [Invalid Profile, Blank Cover] give "1. <profile text>\n2. <cover
            // text>".
            for(int i=0; i<channel_repost_message_list.size();i++)
            {
                if(i==0)
                {
                    if(is_for_channel)
                    {
                        // In channel mode an unknown code still produces a line, numbered but with
                        // empty text, because getFullErrorMessage returns "".
                        final_message=(String.valueOf(i+1))+". "+getFullErrorMessage(channel_repost_message_list.get(i).toString());
                    }
                    else
                    {
                        // Post mode drops any code outside these five, comparing without case.
                        if(channel_repost_message_list.get(i).toString().equalsIgnoreCase("Images Invalid")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Videos Invalid")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Caption Invalid")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Blank Image")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Blank Video"))

                        {
                            final_message=(String.valueOf(i+1))+". "+getShortErrorMessage(channel_repost_message_list.get(i).toString());
                        }
                    }

                }
                else
                {
                    if(is_for_channel)
                    {
                        final_message=final_message+"\n"+(String.valueOf(i+1))+". "+getFullErrorMessage(channel_repost_message_list.get(i).toString());
                    }
                    else
                    {
                        if(channel_repost_message_list.get(i).toString().equalsIgnoreCase("Images Invalid")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Videos Invalid")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Caption Invalid")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Blank Image")
                                ||channel_repost_message_list.get(i).toString().equalsIgnoreCase("Blank Video"))

                        {
                            final_message=final_message+"\n"+(String.valueOf(i+1))+". "+getShortErrorMessage(channel_repost_message_list.get(i).toString());
                        }
                    }

                }
            }
        }

        // With a null or empty list, or no kept codes, the text is set to empty.
        tv_message_list.setText(final_message);

        return view;
    }

    /**
     * Maps a reason code, compared without case, to its string resource; covers channel name,
     * description, profile and cover codes as well as the five media and caption ones, and returns
     * an empty string for anything else.
     */
    private String getFullErrorMessage(String error_message)
    {
        if(error_message.equalsIgnoreCase("Images Invalid"))
        {
            return getResources().getString(R.string.invalid_image_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Videos Invalid"))
        {
            return getResources().getString(R.string.invalid_video_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Caption Invalid"))
        {
            return getResources().getString(R.string.invalid_caption_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Invalid Channel Name"))
        {
            return getResources().getString(R.string.invalid_channel_name_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Invalid Channel Description"))
        {
            return getResources().getString(R.string.invalid_channel_description_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Invalid Profile"))
        {
            return getResources().getString(R.string.invalid_profile_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Invalid Cover"))
        {
            return getResources().getString(R.string.invalid_cover_final_msg);
        }
        else if(error_message.equalsIgnoreCase("Blank Profile"))
        {
            return getResources().getString(R.string.blank_channel_profile);
        }
        else if(error_message.equalsIgnoreCase("Blank Cover"))
        {
            return getResources().getString(R.string.blank_channel_cover);
        }
        else if(error_message.equalsIgnoreCase("Blank Image"))
        {
            return getResources().getString(R.string.blank_image_msg);
        }
        else if(error_message.equalsIgnoreCase("Blank Video"))
        {
            return getResources().getString(R.string.blank_video_msg);
        }
        else
        {
            return "";
        }
    }

    /**
     * Handles only the five codes post mode lets through; the checks are separate ifs, but each
     * returns, so the first match wins and anything else yields an empty string.
     */
    private String getShortErrorMessage(String error_message)
    {
        if(error_message.equalsIgnoreCase("Images Invalid"))
        {
            return getResources().getString(R.string.invalid_image_final_msg);
        }
        if(error_message.equalsIgnoreCase("Videos Invalid"))
        {
            return getResources().getString(R.string.invalid_video_final_msg);
        }
        if(error_message.equalsIgnoreCase("Caption Invalid"))
        {
            return getResources().getString(R.string.invalid_caption_final_msg);
        }
        if(error_message.equalsIgnoreCase("Blank Image"))
        {
            return getResources().getString(R.string.blank_image_msg);
        }
        if(error_message.equalsIgnoreCase("Blank Video"))
        {
            return getResources().getString(R.string.blank_video_msg);
        }
        else
        {
            return "";
        }
    }

}
