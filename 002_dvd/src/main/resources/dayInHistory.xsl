<?xml version="1.0" encoding="UTF-8"?>
<!-- This day in history on the home page: the events of today's date (tdih), each linking to its
     articles. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>

	<xsl:template match="/tdih">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<title>Ce jour dans l'histoire</title>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
			</head>
			<body class="tdih">
				<h2>Ce jour dans l'histoire : <xsl:value-of select="@date"/>&#160;<xsl:value-of select="@month"/></h2>
				<ul>
					<xsl:for-each select="historyevent">
						<li>
							<a target="_top" href="/tdih/dayInHistoryControlPanel?day={/tdih/@date}&amp;month={/tdih/@hmonth}&amp;id={@year}&amp;selectedIndex={position() - 1}&amp;index={@dihid}">
								<b><xsl:value-of select="@year"/></b>
							</a>
							<xsl:text> </xsl:text>
							<xsl:value-of select="title"/>
							<xsl:text> </xsl:text>
							<xsl:value-of select="description"/>
						</li>
					</xsl:for-each>
				</ul>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
