/*
 * Declares the carousel reads: the entries for one group id, every entry, and the distinct group
 * ids.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.CarouselDto;

import java.util.List;

public interface CarouselDao {

   List<CarouselDto> getCarouselByGroupId(Integer id);
   List<CarouselDto> getAllCarousel();
   List<Integer> getAllGroupIds();

}
