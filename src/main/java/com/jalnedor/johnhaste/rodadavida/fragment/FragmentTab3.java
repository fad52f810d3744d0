/*
 * Shows a tab page whose next button starts MainActivity and then finishes the host activity. The
 * host must be an InstructionsActivity, because the cast in onCreateView throws otherwise.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnedor.johnhaste.rodadavida.InstructionsActivity;
import com.jalnedor.johnhaste.rodadavida.MainActivity;
import com.jalnedor.johnhaste.rodadavida.R;

public class FragmentTab3 extends Fragment {

    public InstructionsActivity instructionsActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragmenttab3, container, false);

        instructionsActivity = (InstructionsActivity) getActivity();

        Button btn_next = (Button) view.findViewById(R.id.btn_next);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( getActivity(), MainActivity.class );
                startActivity(intent);
                // Finishing the instructions host after the start removes it from the back stack,
                // so Back from MainActivity does not return here.
                instructionsActivity.finish();
            }
        });


        return view;
    }
}
