/*
 * Reads country rows from the pays_worlddata table and turns them into a WorldDataDto for display.
 * It also maps a row id to its lowercase ISO2 code. getWorldData passes the requested country
 * codes and indicator keys through extractValues, runs a single IN query and walks the rows in
 * ISO2 order. For each row it appends a label, a note and a CountryDto, then adds one value to
 * every requested indicator. The DataDto list inside the result is shared by all rows, so the
 * value from the n-th row sits at position n in every DataSetDto. Both queries go through the
 * inherited getListMap.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.worldData.CountryDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.CountryUrlDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.DataDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.DataSetDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataDto;
import com.elmerel.zensanex.dvd.app3.dto.worldData.WorldDataRequestDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * This class is the base implementation of <code>WorldDataDao</code>
 * 
 * It uses that injected <code>HsqlDbResourceSelector</code> to get data
 * 
 * @see com.elmerel.zensanex.dvd.app3.dao.WorldDataDao
 */
public class WorldDataDaoImpl extends BaseDao implements WorldDataDao {

	// SQL request to extract world data for a list of iso2 codes
	private final static String GET_WORLDATA_BY_ISO2_LIST = 
			"select * from pays_worlddata where pays_iso2 in ({0}) order by pays_iso2 asc";

	// SQL request to extract iso2 from id
	private final static String GET_WORLDATA_ISO_BY_ID = "select pays_iso2 from pays_worlddata where id = ''{0}''";
	
	// Iso codes that get no flag
	private final static List<String> exclusionIsoList = Arrays.asList(new String[]{"C1","C2","C3","C4","C5","21","22","23","31","32","33","43","34","35","G7","G2","UE"});
	
	/**
	 * Creates the DAO
	 * 
	 * @param hsqlDbResourceSelector
	 */
	public WorldDataDaoImpl(final HsqlDbResourceSelector hsqlDbResourceSelector) {
		// Hands the selector to the BaseDao constructor; nothing else is kept by this class.
		super(hsqlDbResourceSelector);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Only the keys in the <code>WorldDataRequestDto</code> will be extracted
	 */
	@Override
	public WorldDataDto getWorldData(final WorldDataRequestDto request) {

		// A null request or a null country list skips all work and the method returns null.
		if(request != null && request.getCountries() != null) {

			// We extract here all country iso2 & data id
			final List<String> sortedIsoList = extractValues(request.getCountries());
			// The indicator keys are only tested with contains below, so their sorted order does
			// not matter. The order of the if blocks fixes the order of the result columns.
			final List<String> sortedTablesList = extractValues(request.getInd());

			// Add quotes to each element, escaping embedded quotes
			final String isoListString =  "'" + StringUtils.join(sortedIsoList.stream().map(value -> value.replace("'", "''")).collect(Collectors.toList()), "','") + "'";

			// The list pattern has no quote characters, so MessageFormat inserts the joined list
			// as it stands. For example, ["FR","IT"] gives pays_iso2 in ('FR','IT'), and a code
			// O'X becomes 'O''X' because of the replace above.
			final String query = MessageFormat.format(GET_WORLDATA_BY_ISO2_LIST, isoListString);

			// Extract all countries from requested iso
			final List<Map<String, Object>> worldDataMap = getListMap(query);

			// Filled by every row of the loop below, so its lists keep the row order of the ORDER
			// BY clause.
			final WorldDataDto worldData = new WorldDataDto();

			// Rows arrive sorted by pays_iso2, so labels, notes, countries and every dataset's
			// value lists stay aligned index by index.
			worldDataMap.forEach((map) -> {

				// Each column is read with toString, so a null value in any column read this way
				// throws NullPointerException. The one exception is pays_alphafemmelibelle, which
				// is checked further down.
				worldData.getLabels().add(map.get("pays_libelle").toString());
				// Notes are appended once per row, in step with labels, so both lists hold one
				// entry per country.
				worldData.getNotes().add(map.get("pays_notes").toString());

				final CountryDto countryDto = new CountryDto();
				// The row id becomes the country id, the value getIso later takes to look the ISO2
				// code back up.
				countryDto.setId(map.get("id").toString());
				countryDto.setName(map.get("pays_libelle").toString());
				// pays_senior is stored as the nref and reused below to build the article link.
				countryDto.setNref(map.get("pays_senior").toString());
				
				/**
				 * We need to exclude some countries on flag display
				 */
				final String iso = map.get("pays_iso2").toString();
				// The check uses the ISO2 value exactly as stored, before lowercasing, so case
				// must match. A stored "ue" would not match "UE" and would get a flag. Excluded
				// codes never call setFlag(true).
				if(!exclusionIsoList.contains(iso)) {
					countryDto.setFlag(true);
				}
				// The stored iso is lowercased only after the exclusion test above has run.
				countryDto.setIso(iso.toLowerCase());

				final CountryUrlDto countryUrlDto = new CountryUrlDto();
				// For example, a pays_senior value of 42 gives /article/article.xhtml?nref=42.
				countryUrlDto.setArticle("/article/article.xhtml?nref=" + map.get("pays_senior").toString());
				countryUrlDto.setAtlas("atlas");

				// The URL object is attached before the country is added, so every CountryDto in
				// the list carries one.
				countryDto.setUrl(countryUrlDto);
				worldData.getCountries().add(countryDto);

				// Set by the paired blocks (urban/rural, life expectancy, literacy) so that a pair
				// takes a single DataDto slot.
				boolean dataSetModified = false;
				
				// Position of the next DataDto for this row. It restarts at 0 for each row, so
				// every row walks the same slots in the same order.
				int dataIndex = 0;
				
				// Reassigned by each block to the slot it fills.
				DataDto dataDto = null;
				
				/*
				 OFFICIAL
				 CAPITAL
				 AREA
				 POPULATION
				 DENSITY
				 URBAN 
				 RURAL
				 PROJECTED POPULATION
				 BIRTH RATE 
				 MORTALITY RATE 
				 FERTILITY RATE
				 LIFE EXPECTANCY AT BIRTH MEN
				 LIFE EXPECTANCY AT BIRTH WOMEN  
				 LITERACY MEN
				 LITERACY WOMEN
				 HDI
				 GNI PER CAPITA 
				 FORM OF GOVERNEMENT
				 HEAD OF STATE 
				 HEAD OF GOVERNMENT 
				 OFFICIAL LANGUAGE(S) 
				 RELIGION(S)
				 CURRENCY(S)
					*/
				
				if(sortedTablesList.contains("libelleofficiel")) {

					// The first row finds the list one short and creates the slot. Later rows find
					// it filled and reuse it. This relies on every row taking the same branches,
					// which holds because the indicator list is fixed for the whole call.
					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					// A single-value indicator always uses dataset 0 of its slot, created by the
					// first row.
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					// Only the title is set for this indicator, with no section or label. The
					// settings are re-applied with the same values on every row.
					dataSetDto.setDataTitle("Nom officiel");
					// Value and display text both come from pays_libelleofficiel.
					dataSetDto.getData().add(map.get("pays_libelleofficiel").toString());
					dataSetDto.getDataText().add(map.get("pays_libelleofficiel").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					// The official name is sortable, unlike the capital below.
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					
					dataIndex ++;
				}
				
				// If libelleofficiel was not requested, dataIndex is still 0 here and the capital
				// takes the first slot.
				if(sortedTablesList.contains("capitale")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Capitale");
					dataSetDto.getData().add(map.get("pays_capitale").toString());
					dataSetDto.getDataText().add(map.get("pays_capitale").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					// The capital column can be filtered but not sorted.
					dataSetDto.setDataSortable(false);
					dataSetDto.setDataFilter(true);
					
					dataIndex++;
				}
				
				// The slot index depends only on which earlier keys were requested. For example,
				// with only superficie and pop requested, superficie fills slot 0 and pop fills
				// slot 1.
				if(sortedTablesList.contains("superficie")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					// This block sets a section as well as a label. Rewriting the same text on
					// every row leaves it unchanged.
					dataDto.setSection("Superficie (km\u00b2)");
					dataSetDto.setLabel("Superficie (km\u00b2)");
					dataSetDto.setDataTitle("Superficie (km\u00b2)");
					// The raw value feeds data and the formatted text feeds dataText, so sorting
					// can use one and display the other.
					dataSetDto.getData().add(map.get("pays_superficie").toString());
					dataSetDto.getDataText().add(map.get("pays_superficielibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("km\u00b2");
					
					dataIndex ++;
				}

				// Population follows the same single-dataset pattern as area, with no unit set.
				if(sortedTablesList.contains("pop")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("Population");
					dataSetDto.setLabel("Population");
					dataSetDto.setDataTitle("Population");
					dataSetDto.getData().add(map.get("pays_pop").toString());
					dataSetDto.getDataText().add(map.get("pays_poplibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					
					dataIndex++;
				}

				// Density uses its own raw and label columns and records its unit separately.
				if(sortedTablesList.contains("densite")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("Densit\u00e9 (hab./km\u00b2)");
					dataSetDto.setLabel("Densit\u00e9 (hab./km\u00b2)");
					dataSetDto.setDataTitle("Densit\u00e9 (hab./km\u00b2)");
					dataSetDto.getData().add(map.get("pays_densite").toString());
					dataSetDto.getDataText().add(map.get("pays_densitelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("hab./km\u00b2");
					
					dataIndex ++;
				}
				
				// Selects which dataset inside a shared slot a paired indicator writes to.
				int dataSetIndex = 0;
				
				// Urban and rural share one slot, each with its own dataset.
				if(sortedTablesList.contains("urbain")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					// Datasets are matched by position, not by label, so the urban block on the
					// first row creates dataset 0.
					if(dataDto.getDatasets().size() == dataSetIndex) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(dataSetIndex);
					}
					
					dataDto.setSection("R\u00e9partition urbains-ruraux");
					dataSetDto.setLabel("Urbains");
					dataSetDto.setDataTitle("R\u00e9partition urbains-ruraux : urbain");
					dataSetDto.getData().add(map.get("pays_urbain").toString());
					dataSetDto.getDataText().add(map.get("pays_urbainlibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("%");
					// Moves on so that rural lands in dataset 1 of the same slot. If urbain is not
					// requested the index stays 0 and rural takes dataset 0.
					dataSetIndex ++;
					dataSetModified = true;
				}

				// Reads dataIndex again instead of the slot chosen by the urban block; both
				// resolve to the same slot because dataIndex has not moved.
				if(sortedTablesList.contains("ruraux")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().size() == dataSetIndex) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(dataSetIndex);
					}
					
					dataDto.setSection("R\u00e9partition urbains-ruraux");
					dataSetDto.setLabel("Ruraux");
					dataSetDto.setDataTitle("R\u00e9partition urbains-ruraux : ruraux");
					dataSetDto.getData().add(map.get("pays_ruraux").toString());
					dataSetDto.getDataText().add(map.get("pays_rurauxlibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("%");
					// Rural is the last of its pair, so it does not advance dataSetIndex.
					dataSetModified = true;
				}
				
				// Advances once for the whole pair. For example, with urbain and ruraux requested
				// after pop, both write to slot 1 and projpop moves to slot 2.
				if(dataSetModified) {
					dataIndex ++;
					dataSetModified = false;
				}
				
				// Back to one dataset per slot, taken at position 0.
				if(sortedTablesList.contains("projpop")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("Projection de population 2030");
					dataSetDto.setLabel("Projection de population 2030");
					dataSetDto.setDataTitle("Projection de population 2030");
					dataSetDto.getData().add(map.get("pays_projpop").toString());
					dataSetDto.getDataText().add(map.get("pays_projpoplibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					
					dataIndex ++;
				}

				// Birth rate uses the per mille sign as its unit.
				if(sortedTablesList.contains("txnatalite")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("Taux de natalit\u00e9");
					dataSetDto.setLabel("Taux de natalit\u00e9");
					dataSetDto.setDataTitle("Taux de natalit\u00e9");
					dataSetDto.getData().add(map.get("pays_txnatalite").toString());
					dataSetDto.getDataText().add(map.get("pays_txnatalitelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("\u2030");

					dataIndex ++;
				}
				
				// Mortality follows the same layout as birth rate, with the same per mille unit.
				if(sortedTablesList.contains("txmortalite")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}
					
					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}


					dataDto.setSection("Taux de mortalit\u00e9");
					dataSetDto.setLabel("Taux de mortalit\u00e9");
					dataSetDto.setDataTitle("Taux de mortalit\u00e9");
					dataSetDto.getData().add(map.get("pays_txmortalite").toString());
					dataSetDto.getDataText().add(map.get("pays_txmortalitelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("\u2030");

					dataIndex ++;
				}
				
				// The fertility index is set to an empty unit string instead of being left unset.
				if(sortedTablesList.contains("indicefecondite")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("Indice de f\u00e9condit\u00e9 (nombre moyen d'enfants par femme)");
					dataSetDto.setLabel("Indice de f\u00e9condit\u00e9 (nombre moyen d'enfants par femme)");
					dataSetDto.setDataTitle("Indice de f\u00e9condit\u00e9 (nombre moyen d'enfants par femme)");
					dataSetDto.getData().add(map.get("pays_indicefecondite").toString());
					dataSetDto.getDataText().add(map.get("pays_indicefeconditelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("");
					
					dataIndex ++;
				}
				// Reset so that the life-expectancy pair starts at dataset 0 of its own slot.
				dataSetIndex = 0;
				
				// Men's life expectancy takes dataset 0 and women's dataset 1, as urban and rural
				// do above.
				if(sortedTablesList.contains("esphomme")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().size() == dataSetIndex) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(dataSetIndex);
					}
					
					dataDto.setSection("Esp\u00e9rance de vie \u00e0 la naissance");
					dataSetDto.setLabel("Hommes");
					dataSetDto.setDataTitle("Esp\u00e9rance de vie \u00e0 la naissance : hommes");
					dataSetDto.getData().add(map.get("pays_esphomme").toString());
					dataSetDto.getDataText().add(map.get("pays_esphommelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("ans");
					// Moves on so that espfemme writes into the next dataset of this slot.
					dataSetIndex ++;
					dataSetModified = true;
				}

				// Last of the pair: it sets the flag but does not move dataSetIndex.
				if(sortedTablesList.contains("espfemme")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().size() == dataSetIndex) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(dataSetIndex);
					}
					
					dataDto.setSection("Esp\u00e9rance de vie \u00e0 la naissance");
					dataSetDto.setLabel("Femmes");
					dataSetDto.setDataTitle("Esp\u00e9rance de vie \u00e0 la naissance : femmes");
					dataSetDto.getData().add(map.get("pays_espfemme").toString());
					dataSetDto.getDataText().add(map.get("pays_espfemmelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("ans");
					dataSetModified = true;
				}
				
				// Advances dataIndex once if either life-expectancy key was requested, then clears
				// the flag for the literacy pair.
				if(dataSetModified) {
					dataIndex ++;
					dataSetModified = false;
				}
				// Reset again so that literacy starts at dataset 0 of a fresh slot.
				dataSetIndex = 0;
				
				// Literacy for men and women shares one slot, like the two pairs before it.
				if(sortedTablesList.contains("alphahomme")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().size() == dataSetIndex) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(dataSetIndex);
					}
					
					dataDto.setSection("Alphab\u00e9tisation des 15 ans et plus");
					dataSetDto.setLabel("Hommes");
					dataSetDto.setDataTitle("Alphab\u00e9tisation des 15 ans et plus : hommes");
					dataSetDto.getData().add(map.get("pays_alphahomme").toString());
					dataSetDto.getDataText().add(map.get("pays_alphahommelibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("%");
					// Lets alphafemme take dataset 1 of this slot.
					dataSetIndex ++;
					dataSetModified = true;
				}

				// The women's literacy value still goes through toString, so only its display
				// label may be null.
				if(sortedTablesList.contains("alphafemme")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().size() == dataSetIndex) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(dataSetIndex);
					}
					
					dataDto.setSection("Alphab\u00e9tisation des 15 ans et plus");
					dataSetDto.setLabel("Femmes");
					dataSetDto.setDataTitle("Alphab\u00e9tisation des 15 ans et plus : femmes");
					dataSetDto.getData().add(map.get("pays_alphafemme").toString());
					// A missing label becomes a null entry instead of being skipped. This keeps
					// dataText the same length as data and the country list.
					if(map.get("pays_alphafemmelibelle") != null) {
						dataSetDto.getDataText().add(map.get("pays_alphafemmelibelle").toString());
					} else {
						dataSetDto.getDataText().add(null);
					}
					
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("%");
					dataSetModified = true;
				}
				
				// Advances dataIndex once for the literacy pair and clears the flag.
				if(dataSetModified) {
					dataIndex ++;
					dataSetModified = false;
				}
				
				// The human development index is stored without a unit.
				if(sortedTablesList.contains("idh")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("Indicateur de d\u00e9veloppement humain (IDH)");
					dataSetDto.setLabel("Indicateur de d\u00e9veloppement humain (IDH)");
					dataSetDto.setDataTitle("Indicateur de d\u00e9veloppement humain (IDH)");
					dataSetDto.getData().add(map.get("pays_idh").toString());
					dataSetDto.getDataText().add(map.get("pays_idhlibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);

					dataIndex ++;
				}
				
				// Gross national income per person uses USD as its unit.
				if(sortedTablesList.contains("rnb")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataDto.setSection("RNB par habitant (USD)");
					dataSetDto.setLabel("RNB par habitant (USD)");
					dataSetDto.setDataTitle("RNB par habitant (USD)");
					dataSetDto.getData().add(map.get("pays_rnb").toString());
					dataSetDto.getDataText().add(map.get("pays_rnblibelle").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					dataSetDto.setDataUnit("USD");

					dataIndex ++;
				}
				
				// Form of government is neither sortable nor filterable. Like the official name,
				// it gets a title but no section or label.
				if(sortedTablesList.contains("formegouv")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Forme de gouvernement");
					dataSetDto.getData().add(map.get("pays_formegouv").toString());
					dataSetDto.getDataText().add(map.get("pays_formegouv").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(false);
					dataSetDto.setDataFilter(false);
					
					dataIndex ++;
				}
				
				// Head of state can be filtered but not sorted.
				if(sortedTablesList.contains("chefetat")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Chef de l'\u00C9tat");
					dataSetDto.getData().add(map.get("pays_chefetat").toString());
					dataSetDto.getDataText().add(map.get("pays_chefetat").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(false);
					dataSetDto.setDataFilter(true);
					
					dataIndex ++;
				}
				
				// Head of government uses the same flags as head of state.
				if(sortedTablesList.contains("chefgouv")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Chef du gouvernement");
					dataSetDto.getData().add(map.get("pays_chefgouv").toString());
					dataSetDto.getDataText().add(map.get("pays_chefgouv").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(false);
					dataSetDto.setDataFilter(true);
					
					dataIndex ++;
				}
				
				// Both the value and the display text come from the key column pays_langueskey.
				if(sortedTablesList.contains("langues")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Langue(s) officielle(s)");
					// data and dataText both hold the language key column.
					dataSetDto.getData().add(map.get("pays_langueskey").toString());
					dataSetDto.getDataText().add(map.get("pays_langueskey").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(false);
					dataSetDto.setDataFilter(false);
					
					dataIndex ++;
				}
				
				// Religions follow the languages layout, with no sorting or filtering.
				if(sortedTablesList.contains("religions")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Religion(s) officielle(s)");
					dataSetDto.getData().add(map.get("pays_religions").toString());
					dataSetDto.getDataText().add(map.get("pays_religions").toString());
					dataSetDto.setDataSelect(false);
					dataSetDto.setDataSelectPlaceholder(false);
					dataSetDto.setDataSortable(false);
					dataSetDto.setDataFilter(false);
					
					dataIndex ++;
				}
				
				// Last indicator block. Nothing reads dataIndex after it, so it does not
				// increment.
				if(sortedTablesList.contains("monaies")) {

					if(worldData.getData().size() == dataIndex) {
						dataDto = new DataDto();
						worldData.getData().add(dataDto);
					} else {
						dataDto =  worldData.getData().get(dataIndex);
					}

					DataSetDto dataSetDto = null;
					
					if(dataDto.getDatasets().isEmpty()) {
						dataSetDto = new DataSetDto();
						dataDto.getDatasets().add(dataSetDto);
					} else {
						dataSetDto = dataDto.getDatasets().get(0);
					}
					
					dataSetDto.setDataTitle("Unit\u00E9 mon\u00E9taire");
					// The value is the currency key while the display text is the currency name,
					// as with other raw/label pairs.
					dataSetDto.getData().add(map.get("pays_monaieskey").toString());
					dataSetDto.getDataText().add(map.get("pays_monaies").toString());
					dataSetDto.setDataSelect(false);
					// This block gives the placeholder a text instead of the false used by every
					// other block.
					dataSetDto.setDataSelectPlaceholder("Choisir une monnaie");
					dataSetDto.setDataSortable(true);
					dataSetDto.setDataFilter(true);
					
				}
				
			});

			// Also returned when the query finds no rows; the lists are then left as WorldDataDto
			// provides them.
			return worldData;
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getIso(final String nref) {
		// Single quotes in nref are doubled. In the pattern, '' is MessageFormat's escape for one
		// literal quote, so the id ends up quoted in SQL: id 12 gives where id = '12'.
		final String query = MessageFormat.format(GET_WORLDATA_ISO_BY_ID, StringUtils.replace(nref, "'", "''"));
		// The column name list is passed to the inherited getListMap together with the query.
		final String[] cols = {"pays_iso2"};
		final List<Map<String, Object>> list = getListMap(query, cols);
		// Only the first row is used; no match returns null.
		if(list.size() > 0) {
			// The cast expects the driver to return this column as a String, otherwise it throws
			// ClassCastException.
			String iso=(String)list.get(0).get("pays_iso2");
			return iso.toLowerCase();
		}
		return null;
	}

	/**
	 * Splits the pipe-separated values and returns the unique ones, sorted
	 */
	private List<String> extractValues(final List<String> valuesList) {
		// Removes duplicates across entries; insertion order is dropped again by the sort below.
		final Set<String> valueSet = new LinkedHashSet<>();
		valuesList.forEach((entry) -> {
			// The pipe is escaped because split takes a regex, where a bare | means alternation.
			// For example, ["FR|IT","IT|DE"] adds FR, IT and DE once each.
			valueSet.addAll(Arrays.asList(entry.split("\\|")));
		});
		// Natural String order. The example above returns [DE, FR, IT].
		return valueSet.stream().sorted().collect(Collectors.toList());
	}
}
