/*
 * Ranks a fixed catalogue of suggested activities against a user's twelve latest area grades, read
 * from the Firebase Realtime Database, and shows the fifteen highest-ranked titles in a list. On
 * each grade snapshot, the twelve grades are sorted lowest first together with their area indices.
 * Each activity's weight is then summed from its scores for the four lowest-graded areas, after
 * skipping up to four leading -1 grades, and the catalogue is reordered by that weight. Tapping an
 * entry asks for confirmation, appends the activity's title to one area's description in the
 * loaded grade list, and writes that list back to the latest and dated history nodes, plus a dated
 * recommendation entry. The grade list, the two sorted arrays and the catalogue are shared between
 * the snapshot callback and the dialog. The listener added in onCreateView stays live, and re-runs
 * the ranking after each of those writes, until onDestroyView removes it.
 */
package com.jalnedor.johnhaste.rodadavida.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.jalnedor.johnhaste.rodadavida.R;
import com.jalnedor.johnhaste.rodadavida.helper.RecyclerItemClickListener;
import com.jalnedor.johnhaste.rodadavida.models.Rating;
import com.jalnedor.johnhaste.rodadavida.models.Recommendation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers its database listener in onCreateView and must remove it in onDestroyView, so the two
 * methods always work as a pair on the same userId and listener fields.
 */
public class RecommendedActivitiesFragment extends Fragment{

    /**
     * Set in onCreateView; every snapshot gives it a fresh adapter and a fresh click listener.
     */
    ListView lst_activities;
    /**
     * Field initializers run in textual order when the fragment is constructed, so this root
     * reference exists before users is derived from it on the next line.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    /**
     * Parent node of every per-user path this fragment reads or writes: historic_last, historic
     * and recommendation.
     */
    DatabaseReference users = reference.child("users");
    /**
     * Holds the list deserialized from the latest existing snapshot and stays null until one
     * arrives. The dialog edits this same list in place and writes it back whole. The click
     * listener is only installed after a snapshot, so the dialog never sees it null.
     */
    List<Rating> ratings;
    /**
     * Grades copied from ratings and then sorted ascending. Every snapshot overwrites all twelve
     * values before they are read, so these starting values only set the array length of 12.
     */
    int[] historicLast = new int[] {7,5,6,1,10,10,10,10,10,10,10,10};
    /**
     * Kept parallel to historicLast through the sort, so after sorting historicLastArea[k] is the
     * area index of the k-th lowest grade.
     */
    int[] historicLastArea = new int[] {0,1,2,3,4,5,6,7,8,9,10,11};
    static Map<String,Integer> map = new HashMap();
    /**
     * Kept so onDestroyView can pass the same listener instance to removeEventListener.
     */
    ValueEventListener historicLastListener;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_recommended_activities, container, false);

        // Bound before the listener is added, because the snapshot callback sets this view's
        // adapter.
        lst_activities = (ListView) view.findViewById(R.id.lst_activities);

        // Private preferences file that supplies the user id used to build every database path
        // below.
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // A missing key yields the literal default, so the listener would then watch users/No user
        // Id/historic_last, and onDestroyView would remove it from that same path.
        userId = pref.getString("userId", "No user Id");
        // The catalogue is rebuilt on every onCreateView. Each snapshot below sets every weight
        // back to 0 and adds to it.
        List<Recommendation> recommendationList = new ArrayList<>();
        // Each entry passes a title, two empty strings and four groups of three scores. That makes
        // twelve numbers per activity, the same count as the area indices 0 to 11 that the ranking
        // and the dialog read back through getInfluenceScoreInPosition and getInfluenceScore.
        recommendationList.add(new Recommendation("Praticar um Esporte", "", "",new int[]{3,2,2},new int[]{2,0,0},new int[]{1,1,1},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Dentista", "", "",new int[]{3,0,0},new int[]{0,-2,0},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Nutricionista", "", "",new int[]{3,0,0},new int[]{0,-2,0},new int[]{0,1,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Fazer um Exame Geral", "", "",new int[]{3,0,0},new int[]{0,-2,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Fisioterapia", "", "", new int[]{3,0,0},new int[]{0,-2,0},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Melhorar Alimentação", "", "", new int[]{3,0,0},new int[]{0,-2,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Tomar mais água", "", "", new int[]{3,1,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Praticar um exercício físico qualquer", "", "", new int[]{3,2,2},new int[]{0,0,0},new int[]{1,1,1},new int[]{2,0,1}));
        recommendationList.add(new Recommendation("Dormir mais e melhor", "", "", new int[]{3,1,2},new int[]{0,0,0},new int[]{0,0,0},new int[]{1,0,2}));
        recommendationList.add(new Recommendation("Reduzir o consumo de açúcar,,cafeína e nicotina", "", "", new int[]{3,0,1},new int[]{0,2,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Tomar um Banho de Sol", "", "", new int[]{3,0,1},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Fazer uma Caminhada", "", "", new int[]{3,0,2},new int[]{0,0,0},new int[]{1,1,0},new int[]{2,0,1}));
        recommendationList.add(new Recommendation("Aprender Artes Marciais", "", "",new int[]{3,1,2},new int[]{0,-2,0},new int[]{0,0,1},new int[]{2,0,1}));
        recommendationList.add(new Recommendation("Ler um Livro ou Resumo de Livro", "", "",  new int[]{0,3,1},new int[]{1,0,0},new int[]{0,1,0},new int[]{2,1,1}));
        recommendationList.add(new Recommendation("Conversar com Profissionais da sua Área", "", "",new int[]{0,3,0},new int[]{2,0,0},new int[]{0,0,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Fazer um Curso Online", "", "", new int[]{0,3,0},new int[]{2,1,0},new int[]{0,0,0},new int[]{2,1,0}));
        recommendationList.add(new Recommendation("Ler um Artigo", "", "", new int[]{0,3,0},new int[]{1,0,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Começar um curso de línguas", "", "",new int[]{0,3,0},new int[]{1,-2,0},new int[]{0,0,0},new int[]{2,0,0}));
        recommendationList.add(new Recommendation("Criar um grupo de estudos", "", "", new int[]{0,3,1},new int[]{1,0,2},new int[]{0,0,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Jogar um Jogo de Lógica", "", "", new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{2,0,0}));
        recommendationList.add(new Recommendation("Resolver Palavras Cruzadas", "", "",new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{2,0,0}));
        recommendationList.add(new Recommendation("Aprender Malabares", "", "",new int[]{2,3,1},new int[]{0,0,0},new int[]{0,0,0},new int[]{1,0,1}));
        recommendationList.add(new Recommendation("Escutar um Podcast de um assunto interessante", "", "",new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Aprender a Programar", "", "", new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{2,0,0}));
        recommendationList.add(new Recommendation("Visitar um Museu ou Exposição", "", "", new int[]{0,3,0},new int[]{0,0,0},new int[]{1,1,0},new int[]{2,0,1}));
        recommendationList.add(new Recommendation("Aprender Artesanato", "", "",new int[]{0,3,1},new int[]{0,0,0},new int[]{1,1,0},new int[]{2,0,1}));
        recommendationList.add(new Recommendation("Psicólogo", "", "", new int[]{1,1,3},new int[]{2,0,0},new int[]{1,1,1},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Psiquiatra", "", "", new int[]{2,0,3},new int[]{2,-2,0},new int[]{1,1,1},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Meditação", "", "", new int[]{2,2,3},new int[]{1,0,0},new int[]{0,0,0},new int[]{1,2,2}));
        recommendationList.add(new Recommendation("Ioga", "", "", new int[]{2,1,3},new int[]{0,-2,0},new int[]{0,0,0},new int[]{2,1,1}));
        recommendationList.add(new Recommendation("Conversar com amigos e familiares", "", "", new int[]{0,0,3},new int[]{0,0,0},new int[]{2,2,2},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Exercitar sua gratidão", "", "", new int[]{0,0,3},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,1,2}));
        recommendationList.add(new Recommendation("Sentir suas emoções sem medo", "", "", new int[]{0,0,3},new int[]{1,0,0},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Manter pensamento positivo", "", "", new int[]{0,0,3},new int[]{1,0,0},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Pensar e respirar antes de agir", "", "", new int[]{0,0,3},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Criar um bom currículo", "", "", new int[]{0,2,0},new int[]{3,2,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Discutir melhorias para o trabalho", "", "",new int[]{0,1,1},new int[]{3,0,2},new int[]{0,0,2},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Buscar outras oportunidades de  Emprego", "", "", new int[]{0,1,1},new int[]{3,1,1},new int[]{0,0,0},new int[]{1,0,1}));
        recommendationList.add(new Recommendation("Teste Vocacional", "", "", new int[]{0,1,0},new int[]{3,0,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Visitar uma Feira de Profissões", "", "", new int[]{0,2,0},new int[]{3,0,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Criar Uma Lista Metas Para o Futuro", "", "",new int[]{0,0,1},new int[]{3,0,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Fazer horas extras", "", "", new int[]{-2,2,-2},new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Fazer trabalhos extras (Freelances)", "", "", new int[]{-2,2,-2},new int[]{1,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Vender objetos que não usa", "", "", new int[]{0,0,0},new int[]{0,3,2},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Investir seu dinheiro", "", "", new int[]{0,1,0},new int[]{1,3,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Criar uma planilha de gastos mensais", "", "", new int[]{0,1,0},new int[]{1,3,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Buscar alternativas mais baratas para alimentação", "", "", new int[]{-2,0,0},new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Buscar alternativas mais baratas para transporte", "", "", new int[]{0,0,0},new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Reduzir os pequenos gastos do dia a dia", "", "", new int[]{0,0,0},new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Livrar-se das dívidas rapidamente", "", "", new int[]{0,0,2},new int[]{2,3,0},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Estabeleça metas de economia", "", "", new int[]{0,2,1},new int[]{2,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Cancelar sua TV a cabo", "", "", new int[]{0,0,0},new int[]{0,3,0},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Criar uma poupança", "", "", new int[]{0,0,0},new int[]{2,3,0},new int[]{0,0,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Fazer trabalho voluntário", "", "", new int[]{2,1,1},new int[]{2,0,3},new int[]{1,1,2},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Compartilhar conhecimento na Internet", "", "", new int[]{0,2,0},new int[]{1,0,3},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Dar uma aula, palestra ou workshop", "", "", new int[]{0,2,0},new int[]{1,0,3},new int[]{0,0,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Doar roupas ou brinquedos", "", "", new int[]{0,0,0},new int[]{1,0,3},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Doar dinheiro para um projeto social", "", "", new int[]{0,0,0},new int[]{1,-2,3},new int[]{0,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Ensinar algo para um Amigo", "", "", new int[]{0,2,0},new int[]{2,0,3},new int[]{1,0,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Consolar alguém que esteja  mal", "", "", new int[]{0,0,-2},new int[]{0,0,3},new int[]{1,1,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Faça um evento para arrecadar doações", "", "", new int[]{0,0,0},new int[]{0,0,3},new int[]{0,0,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Comprar alimentos para um sem-abrigo", "", "", new int[]{0,0,0},new int[]{0,0,3},new int[]{0,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Ofereça ajuda a algum amigo ou familiar", "", "", new int[]{0,0,0},new int[]{1,0,3},new int[]{2,0,1},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Visitar familiares", "", "",new int[]{0,0,2},new int[]{0,0,1},new int[]{3,0,2},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Fazer uma refeição em família", "", "", new int[]{1,0,0},new int[]{0,0,0},new int[]{3,2,2},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Fazer um passeio em família", "", "",new int[]{1,0,0},new int[]{0,0,0},new int[]{3,0,2},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Jogar jogos de tabuleiro em família", "", "", new int[]{0,2,0},new int[]{0,0,0},new int[]{3,1,2},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Ligar para um parente ", "",  "",new int[]{0,0,2},new int[]{0,0,0},new int[]{3,0,2},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Abraçar e dar carinho em familiares", "", "",new int[]{1,0,2},new int[]{0,0,2},new int[]{3,1,2},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Fazer uma viagem em família", "", "",new int[]{2,0,0},new int[]{0,0,0},new int[]{3,0,0},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Tirar férias em família", "", "",new int[]{2,0,0},new int[]{0,0,0},new int[]{3,0,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Tirar uma foto em família", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{3,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Fazer um Picnic em Família", "", "",new int[]{2,0,0},new int[]{0,0,0},new int[]{3,1,0},new int[]{1,0,0}));
        recommendationList.add(new Recommendation("Escreva uma carta para um Familiar", "", "",new int[]{0,0,2},new int[]{0,0,2},new int[]{3,0,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Fazer terapia de casal", "", "", new int[]{0,0,2},new int[]{0,-2,0},new int[]{2,3,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Reservar um horário da semana para se ver", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{1,3,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Buscar uma atividade que agrade ambos", "", "", new int[]{0,0,1},new int[]{0,0,0},new int[]{1,3,0},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Fazer mais elogios", "", "", new int[]{0, 0, 1},new int[]{0,0,0},new int[]{0,3,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Dar um presente", "", "", new int[]{0,0,0},new int[]{0,-2,0},new int[]{1,3,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Tentar ter mais contato físico", "", "", new int[]{1,0,1},new int[]{0,0,0},new int[]{1,3,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Melhorar a Comunicação", "", "", new int[]{0,1,2},new int[]{0,0,0},new int[]{1,3,0},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Assistir ao nascer ou pôr do sol", "", "", new int[]{2,0,1},new int[]{0,0,0},new int[]{0,3,0},new int[]{1,0,1}));
        recommendationList.add(new Recommendation("Fazer uma massagem relaxante um no outro", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{0,3,0},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Aprender algo novo com seu par", "", "", new int[]{0,2,0},new int[]{1,0,0},new int[]{1,3,0},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Promover um encontro de amigos", "", "", new int[]{0,0,1},new int[]{0,0,1},new int[]{1,0,3},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Participar de festas quando convidado", "", "", new int[]{0,0,0},new int[]{0,0,0},new int[]{1,0,3},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Sugerir atividades novas para o grupo", "", "", new int[]{0,0,0},new int[]{0,0,1},new int[]{1,0,3},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Sair para comer", "", "", new int[]{0,0,0},new int[]{0,-2,0},new int[]{1,1,3},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Chamar amigos em sua casa", "", "", new int[]{0,0,1},new int[]{0,-2,1},new int[]{1,0,3},new int[]{2,0,2}));
        recommendationList.add(new Recommendation("Oferecer ajuda à um amigo que precise", "", "", new int[]{0,2,0},new int[]{1,0,2},new int[]{1,1,3},new int[]{0,0,0}));
        recommendationList.add(new Recommendation("Fazer uma festa do Pijama", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{1,1,3},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Sessão de Cinema em Casa", "", "", new int[]{0,1,0},new int[]{0,0,0},new int[]{1,1,3},new int[]{0,0,2}));
        recommendationList.add(new Recommendation("Participar de um Grupo do Livro", "", "", new int[]{0,2,0},new int[]{0,0,0},new int[]{0,0,3},new int[]{2,0,1}));
        recommendationList.add(new Recommendation("Participar de um Grupo Novo numa Rede Social", "", "",new int[]{0,1,0},new int[]{0,0,2},new int[]{0,0,3},new int[]{1,0,1}));
        recommendationList.add(new Recommendation("Vá a um bar para conhecer gente nova", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,3},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Afastar-se de relacionamentos Tóxicos", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{1,1,3},new int[]{0,0,1}));
        recommendationList.add(new Recommendation("Tentar descobrir um novo hobby", "", "",new int[]{1,1,1},new int[]{2,0,0},new int[]{0,0,0},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Fazer uma atividade que seus amigos gostam", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{1,0,2},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Separar mais momentos para lazer", "", "",new int[]{0,0,2},new int[]{0,0,0},new int[]{0,0,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Passar mais tempo consigo", "", "", new int[]{0,0,1},new int[]{0,0,0},new int[]{0,0,0},new int[]{3,0,0}));
        recommendationList.add(new Recommendation("Se matricular em alguma aula extracurricular", "", "", new int[]{1,2,0},new int[]{2,-2,0},new int[]{0,0,0},new int[]{3,0,1}));
        recommendationList.add(new Recommendation("Escutar música clássica", "", "", new int[]{0,2,1},new int[]{0,0,0},new int[]{0,0,0},new int[]{3,0,1}));
        recommendationList.add(new Recommendation("Jogar videogames", "", "", new int[]{0,2,0},new int[]{0,0,0},new int[]{1,0,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Aprender a cozinhar algo novo", "", "",new int[]{1,2,0},new int[]{1,0,0},new int[]{1,1,1},new int[]{3,0,0}));
        recommendationList.add(new Recommendation("Assistir a uma partida esportiva", "", "",new int[]{0,0,0},new int[]{1,0,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Ir a um restaurante novo com alguém", "", "", new int[]{0,0,0},new int[]{0,0,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Façam um bate-volta pra praia", "", "",new int[]{2,0,1},new int[]{0,0,0},new int[]{1,1,1},new int[]{3,0,1}));
        recommendationList.add(new Recommendation("Vá a um parque de diversões ou aquático", "", "", new int[]{2,0,0},new int[]{0,0,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Faça um passeio de balão", "", "",new int[]{0,0,1},new int[]{0,0,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Cinema", "", "", new int[]{0,1,1},new int[]{0,0,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Fazer uma viagem ", "", "", new int[]{0,0,1},new int[]{0,-2,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Vá a um karaokê", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{1,1,1},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Ir ao boliche", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{1,1,0},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Ir ao clube de tiro", "", "", new int[]{0,0,0},new int[]{0,0,0},new int[]{1,1,0},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Jogar jogos de tabuleiro", "", "",new int[]{0,2,0},new int[]{0,0,0},new int[]{1,1,2},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Ir ao Paintball", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{1,1,0},new int[]{3,0,2}));
        recommendationList.add(new Recommendation("Aprender Jardinagem", "", "",new int[]{0,2,2},new int[]{1,-2,0},new int[]{0,1,0},new int[]{3,0,1}));
        recommendationList.add(new Recommendation("Fazer um Mergulho", "", "",new int[]{2,0,0},new int[]{0,-2,0},new int[]{0,1,0},new int[]{3,0,1}));
        recommendationList.add(new Recommendation("Meditar sobre sua vida", "", "",new int[]{2,2,2},new int[]{1,0,0},new int[]{0,0,0},new int[]{2,3,1}));
        recommendationList.add(new Recommendation("Estudar sobre uma religião", "", "", new int[]{0,2,0},new int[]{1,0,0},new int[]{0,0,0},new int[]{0,3,1}));
        recommendationList.add(new Recommendation("Começar a fazer orações", "", "",new int[]{0,0,0},new int[]{1,0,0},new int[]{0,0,0},new int[]{0,3,1}));
        recommendationList.add(new Recommendation("Participar de um grupo religioso", "", "", new int[]{0,1,1},new int[]{1,0,2},new int[]{1,0,2},new int[]{1,3,1}));
        recommendationList.add(new Recommendation("Participar de eventos sobre espiritualidade", "", "",new int[]{0,2,1},new int[]{1,0,0},new int[]{1,0,2},new int[]{1,3,1}));
        recommendationList.add(new Recommendation("Participar de um grupo de jovens", "", "",new int[]{0,1,2},new int[]{0,0,2},new int[]{0,0,2},new int[]{0,3,1}));
        recommendationList.add(new Recommendation("Participar de festas da Igreja", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,2},new int[]{2,3,2}));
        recommendationList.add(new Recommendation("Descobrir as prioridades da própria vida", "", "", new int[]{0,1,2},new int[]{2,0,0},new int[]{0,0,0},new int[]{0,1,3}));
        recommendationList.add(new Recommendation("Conhecer mais sobre si mesmo", "", "",new int[]{1,2,2},new int[]{0,0,0},new int[]{0,0,0},new int[]{1,1,3}));
        recommendationList.add(new Recommendation("Fazer uma lista de desejos e metas", "", "",new int[]{0,1,0},new int[]{2,0,0},new int[]{0,0,0},new int[]{1,0,3}));
        recommendationList.add(new Recommendation("Entender quais situações me fazem feliz", "", "", new int[]{1,0,2},new int[]{2,0,0},new int[]{0,0,0},new int[]{0,1,3}));
        recommendationList.add(new Recommendation("Entender quais situações me causam tensão", "",  "",new int[]{1,0,2},new int[]{2,0,0},new int[]{0,0,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Fazer uma lista de coisas pelas quais sou grato", "", "",new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Tirar Férias", "", "", new int[]{2,0,2},new int[]{1, -2,0},new int[]{2,0,0},new int[]{2,0,3}));
        recommendationList.add(new Recommendation("Tomar um banho de espuma relaxante", "", "", new int[]{2,0,2},new int[]{0,0,0},new int[]{0,1,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Escutar Músicas Tristes", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Escrever como se sente", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Comer Chocolate", "", "", new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Ter mais relações sexuais", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{0,2,0},new int[]{0,0,3}));
        recommendationList.add(new Recommendation("Ouvir Músicas que gosta", "", "", new int[]{0,0,2},new int[]{0,0,0},new int[]{0,0,0},new int[]{2,0,3}));

        // This is a final alias of the same list object, which the anonymous listener can capture.
        // Sorting through it also reorders recommendationList, and the reordered list is the
        // starting order for the next snapshot.
        final List<Recommendation> recommendations = recommendationList;
        // addValueEventListener fires once with the current value and again on every later change
        // until onDestroyView removes it. That includes changes written by the dialog below, so
        // everything inside can run many times.
        historicLastListener = users.child(userId).child("historic_last").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing historic_last node does nothing, so the list keeps its previous
                // adapter, or stays empty on first load.
                if (dataSnapshot.exists()) {
                    // Logs the raw deserialized value before it is mapped to Rating objects.
                    Log.i("HISTORIC LAST GRADES:", dataSnapshot.getValue().toString());

                    // The anonymous subclass preserves the generic type List<Rating> at runtime,
                    // so Firebase can map each child of the node to a Rating.
                    GenericTypeIndicator<List<Rating>> t = new GenericTypeIndicator<List<Rating>>() {
                    };
                    // This replaces ratings with a newly built list on every snapshot, which drops
                    // any unsaved in-place edit to the previous one.
                    ratings = dataSnapshot.getValue(t);
                    // The stored list must hold at least twelve entries, or get(i) throws. Only
                    // the first twelve are read.
                    for (int i = 0; i < 12; i++) {
                        historicLast[i] = ratings.get(i).getGrade();
                        historicLastArea[i] = i; // this snapshot's grades are in area order again
                    }

                    // A bubble sort that swaps grades and area indices together, so each grade
                    // keeps its area. The strict comparison leaves equal grades in area order. For
                    // example, grades {7,5,6,1,10,…,10} become {1,5,6,7,10,…,10}, and the areas
                    // become {3,1,2,0,4,5,…,11}.
                    int n = historicLast.length;
                    for (int i = 0; i < n; i++) {
                        // Each pass carries the largest remaining grade to position n-i-1, so the
                        // already-settled tail is not rescanned.
                        for (int j = 1; j < (n - i); j++) {
                            if (historicLast[j - 1] > historicLast[j]) {
                                //swap elements
                                int temp = historicLast[j - 1];
                                historicLast[j - 1] = historicLast[j];
                                historicLast[j] = temp;
                                int tempArea = historicLastArea[j - 1];
                                historicLastArea[j - 1] = historicLastArea[j];
                                historicLastArea[j] = tempArea;
                            }

                        }
                    }

                    // The output below is diagnostic only and does not affect the ranking.
                    System.out.println("HISTORIC:");
                    for (int i = 0; i < 12; i++) {
                        System.out.println("Histórico[" + i + "]" + historicLast[i]);
                    }
                    System.out.println("HISTORIC AREA ORDER:");
                    for (int i = 0; i < 12; i++) {
                        System.out.println("Área Ruim[" + i + "]" + historicLastArea[i]);
                    }


                    // Every catalogue entry is re-scored from scratch for this snapshot before the
                    // list is sorted.
                    for (int i = 0; i < recommendations.size(); i++) {
                        int first = 0;
                        // Skips leading grades of -1, which sort to the front when present, but no
                        // more than four of them. For example, sorted grades {-1,-1,3,4,…} give
                        // first = 2, so areas historicLastArea[2] to [5] are scored. The cap keeps
                        // first+3 at most 7, which is inside the twelve-slot arrays. The value
                        // depends only on the sorted grades, so it is the same for every
                        // recommendation.
                        if (historicLast[0] == -1) {
                            if (historicLast[1] == -1) {
                                if (historicLast[2] == -1) {
                                    if (historicLast[3] == -1) {
                                        first = 4;
                                    } else {
                                        first = 3;
                                    }

                                } else {
                                    first = 2;
                                }
                            } else {
                                first = 1;
                            }
                        } else {
                            first = 0;
                        }
                        // Adds the influence value for each of the four lowest-graded areas,
                        // starting at first, to the weight. The weight is reset first, so each
                        // snapshot ranks on its own grades only.
                        recommendations.get(i).setWeight(0);
                        // For example, with historicLastArea starting {3,1,2,0} and first = 0, the
                        // weight ends as the sum of the values getInfluenceScoreInPosition returns
                        // for 3, 1, 2 and 0. Negative scores lower the sum.
                        recommendations.get(i).setWeight(recommendations.get(i).getWeight() + recommendations.get(i).getInfluenceScoreInPosition(historicLastArea[first]));
                        recommendations.get(i).setWeight(recommendations.get(i).getWeight() + recommendations.get(i).getInfluenceScoreInPosition(historicLastArea[first + 1]));
                        recommendations.get(i).setWeight(recommendations.get(i).getWeight() + recommendations.get(i).getInfluenceScoreInPosition(historicLastArea[first + 2]));
                        recommendations.get(i).setWeight(recommendations.get(i).getWeight() + recommendations.get(i).getInfluenceScoreInPosition(historicLastArea[first + 3]));

                        // Diagnostic output of each activity's weight; it has no effect on the
                        // ranking.
                        System.out.println("Recommendation:" + recommendations.get(i).getTitle() + "->" + recommendations.get(i).getWeight());
                    }

                    // Sorts ascending by weight. Collections.sort is stable, so entries with equal
                    // weight keep the order they had before this snapshot.
                    Collections.sort(recommendations, (e1, e2) -> {
                        return Integer.valueOf(e1.getWeight())
                                .compareTo(e2.getWeight());
                    });

                    // Reversing turns the ascending order into highest weight first. It also flips
                    // the relative order of tied entries, so each new snapshot swaps the order of
                    // entries whose weights are equal.
                    Collections.reverse(recommendations);
                    for (int i = 0; i < recommendations.size(); i++) {
                        System.out.println("ORDERED RECOMMENDATIONS:" + recommendations.get(i).getTitle() + "->" + recommendations.get(i).getWeight());
                    }
                    // Built fresh each snapshot and captured by the click listener below, so the
                    // dialog reads the labels that are currently shown.
                    ArrayList<String> recommendedActivities = new ArrayList<>();

                    // Requires at least fifteen catalogue entries. List position i then shows
                    // recommendations.get(i), and the dialog relies on that match between position
                    // and index.
                    for (int i = 0; i < 15; i++) {

                        // Labels are numbered from 1, for example "3 - Cinema" at position 2.
                        recommendedActivities.add((i + 1) + " - " + recommendations.get(i).getTitle());
                    }


                    // getActivity() is only usable while the fragment is attached, and snapshots
                    // can arrive after it has been detached.
                    if (isAdded()) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, recommendedActivities);
                        lst_activities.setAdapter(arrayAdapter);

                    }

                    // Setting a listener replaces the one from the previous snapshot. Only the
                    // four-argument onItemClick, which the ListView calls, does anything; the
                    // other two methods are left empty.
                    lst_activities.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }

                        @Override
                        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                            // The dialog is built on the hosting activity, and it is shown only
                            // after the user taps a row.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // A cancelable dialog can also be dismissed with back or an outside
                            // tap, which writes nothing, just like "Voltar".
                            builder.setCancelable(true);
                            builder.setTitle("Aviso");
                            // Splitting on "- " and taking index 1 strips the number prefix from
                            // the label, so "3 - Cinema" yields "Cinema".
                            builder.setMessage("Deseja adicionar a atividade:\n\n'" + recommendedActivities.get(position).split("- ")[1] + "'\n\n aos seus objetivos?");
                            // Only this button changes data. It edits ratings in memory and then
                            // performs three database writes.
                            builder.setPositiveButton("Sim",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            String area = "";
                                            int areaIndex = 0;
                                            // Picks the last index among the first 12 whose
                                            // influence score is exactly 3. If none is 3,
                                            // areaIndex stays 0 and the activity goes to the
                                            // first area. getInfluenceScore() must return at least
                                            // 12 values.
                                            for (int i = 0; i < 12; i++) {
                                                if(recommendations.get(position).getInfluenceScore()[i] ==3){
                                                    areaIndex = i;
                                                }
                                            }
                                            // Maps the chosen index to the label used in the toast
                                            // only. The stored data is keyed by the index itself,
                                            // through ratings.get(areaIndex).
                                            switch (areaIndex){
                                                case 0:
                                                    area="Saúde e Disposição";
                                                    break;
                                                case 1:
                                                    area="Estudos";
                                                    break;
                                                case 2:
                                                    area="Equilíbrio Emocional";
                                                    break;
                                                case 3:
                                                    area="Realização e Propósito";
                                                    break;
                                                case 4:
                                                    area="Recursos Financeiros";
                                                    break;
                                                case 5:
                                                    area="Contribuição Social";
                                                    break;
                                                case 6:
                                                    area="Família";
                                                    break;
                                                case 7:
                                                    area="Relacionamento Amoroso";
                                                    break;
                                                case 8:
                                                    area="Vida Social";
                                                    break;
                                                case 9:
                                                    area="Criatividade e Diversão";
                                                    break;
                                                case 10:
                                                    area="Espiritualidade";
                                                    break;
                                                case 11:
                                                    area="Plenitude e Felicidade";
                                                    break;
                                                default:
                                                    break;
                                            }
                                            // The toast appears before the writes are issued and
                                            // does not wait for them to complete.
                                            Toast.makeText(getActivity(), "Atividade adicionada com sucesso em '"+area+"' !", Toast.LENGTH_LONG).show();


                                            // Current time on the device, formatted in the default
                                            // time zone below.
                                            Date c = Calendar.getInstance().getTime();

                                            System.out.println("Current time => " + c);

                                            // The pattern gives a two-digit day, a two-digit month
                                            // and a four-digit year joined by hyphens. That string
                                            // becomes a path key, so all writes on the same day
                                            // share one node.
                                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                            String formattedDate = df.format(c);

                                            // The title is compared with each ", "-separated entry
                                            // of the description, so "Cinema" is still appended
                                            // after "Sessão de Cinema em Casa". Appending to an empty
                                            // description gives ", Title".
                                            if(!Arrays.asList(ratings.get(areaIndex).getDescription().split(", ")).contains(recommendations.get(position).getTitle()))
                                                ratings.get(areaIndex).setDescription(ratings.get(areaIndex).getDescription() + ", " + recommendations.get(position).getTitle());
                                            // Replaces the whole historic_last list. This fires
                                            // the listener above again, which re-ranks the
                                            // catalogue and rebuilds the list on screen.
                                            users.child(pref.getString("userId", "No user Id")).child("historic_last").setValue(ratings);

                                            // Saves the same list under today's key, so a later
                                            // confirmation on the same day overwrites that day's
                                            // copy.
                                            users.child(pref.getString("userId", "No user Id")).child("historic").child(formattedDate).setValue(ratings);

                                            // position + "1" is string concatenation, so position
                                            // 0 becomes key "01" and position 12 becomes "121". A
                                            // different activity confirmed at the same list
                                            // position on the same day overwrites the earlier
                                            // title.
                                            users.child(pref.getString("userId", "No user Id")).child("recommendation").child(formattedDate).child(position +"1").setValue(recommendations.get(position).getTitle());
                                        }
                                    });


                            // Empty handler: the button only dismisses the dialog.
                            builder.setNegativeButton("Voltar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    });
                }
            }

            // Read failures, such as denied permission, are ignored, and the list keeps whatever
            // it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {


            }
        });


        // Returned before any data arrives; the listener fills the list asynchronously.
        return view;
    }

    /**
     * Stops the grades listener added in onCreateView once its view is gone.
     */
    @Override
    public void onDestroyView() {
        // Called first so the base fragment finishes its own view teardown before the listener is
        // detached.
        super.onDestroyView();
        // Rebuilds the path from the same userId field used when adding the listener, so the
        // removal targets that location. The field holds the listener from the most recent
        // onCreateView.
        users.child(userId).child("historic_last").removeEventListener(historicLastListener);
    }

    /**
     * Set in onCreateView and read again in onDestroyView; the dialog reads the preference
     * directly instead of this field.
     */
    String userId;
}
