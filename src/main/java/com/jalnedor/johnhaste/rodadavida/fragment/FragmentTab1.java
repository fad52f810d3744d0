/*
 * Shows the first page of the tutorial hosted by InstructionsActivity. Its next button asks the
 * host to turn to page 1.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnedor.johnhaste.rodadavida.InstructionsActivity;
import com.jalnedor.johnhaste.rodadavida.R;

public class FragmentTab1 extends Fragment {

    public InstructionsActivity instructionsActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragmenttab1, container, false);

        // The cast only succeeds when the host is an InstructionsActivity; under any other host it
        // throws as soon as the view is created.
        instructionsActivity = (InstructionsActivity) getActivity();

        Button btn_next = (Button) view.findViewById(R.id.btn_next);

        // Turns to the next page of the tutorial.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1, while FragmentTab2 passes 2, so each page names the page after itself.
                instructionsActivity.changePage(1);
            }
        });

        return view;
    }
}
